package aq

import com.google.gson.JsonElement
import fq.CommentsThread
import io.reactivex.SingleSource

/** The post answer's handler (a Kotlin function) used where RxJava's flatMap wants an io.reactivex Function. */
class PostFunctionAdapter(
    private val handler: (JsonElement) -> SingleSource<CommentsThread>
) : io.reactivex.functions.Function<JsonElement, SingleSource<CommentsThread>> {
    override fun apply(response: JsonElement): SingleSource<CommentsThread> = handler(response)
}
