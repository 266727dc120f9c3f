package profile

import android.net.Uri
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Completable

/**
 * The signed-in user's profile on the account's server; the app graph gives the implementation.
 */
interface UserProfileRepository {
    /** Uploads the image at image (a content uri) as the avatar of the service's user. */
    fun uploadAvatar(service: Service, image: Uri): Completable
}
