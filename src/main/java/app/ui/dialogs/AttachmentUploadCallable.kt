package app.ui.dialogs

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import fq.ActionItem
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Uploads the image at uri as an attachment of the comment being written (for the thread's
 * service) and gives the uploaded file: its id, URL and pixel size. Runs on the caller's thread.
 */
class AttachmentUploadCallable(private val view: AddCommentView, private val uri: Uri?) : Callable<ActionItem> {
    override fun call(): ActionItem {
        val source = uri ?: throw IOException("No image to upload")
        val thread = view.commentsThread ?: throw IOException("No comments thread")
        val resolver = view.context.contentResolver
        val bytes = resolver.openInputStream(source)?.use { it.readBytes() }
            ?: throw IOException("Cannot read $source")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)

        val request = ApiRequest(thread.service, "articlecomments/UploadAttachment")
        request.body = "file=" + java.net.URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8")
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
        val answer = request.post().blockingGet().asJsonObject
        return ActionItem().apply {
            fileId = answer.get("FileId")?.asString
            url = answer.get("Url")?.asString
            width = bounds.outWidth
            height = bounds.outHeight
        }
    }
}
