package commentsapi

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.util.concurrent.Callable

/**
 * What a deletion through DeleteCommentAction completes into (Completable.toSingle): the server's
 * answer of the REST deletion is not read, so the legacy path answers an empty JSON value.
 */
class DeleteCommentResult : Callable<JsonElement> {
    override fun call(): JsonElement = JsonNull.INSTANCE
}
