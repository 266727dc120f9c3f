package profile

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * The user's profile on the content server: a new avatar is sent (base64, form-encoded) to the
 * account's profile photo, and the address the server answers becomes the service's avatar.
 */
class ServerUserProfileRepository(private val context: Context) : UserProfileRepository {

    override fun uploadAvatar(service: Service, image: Uri): Completable = Completable.fromAction {
        val bytes = context.contentResolver.openInputStream(image)?.use { it.readBytes() }
            ?: throw IOException("Cannot read $image")
        val request = ApiRequest(service, "v1/accounts/current/profile/photo")
        request.authorized = true
        request.body = "file=" + java.net.URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8")
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8"
        val answer = request.post().blockingGet().asJsonObject
        service.avatarUrl = answer.get("photoUrl")?.asString
    }.subscribeOn(Schedulers.io())
}
