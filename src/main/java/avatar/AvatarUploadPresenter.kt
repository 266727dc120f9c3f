package avatar

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.core.Service
import com.hola.ipad.stdviewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import profile.UserProfileRepository

/**
 * Lets the signed-in user of service pick a new avatar: uploadAvatar opens the system's image
 * picker for the fragment, and the picked image (handed back through onActivityResult) is
 * uploaded through the repository. Without a service nothing is uploaded.
 */
class AvatarUploadPresenter(
    private val fragment: Fragment,
    private val repository: UserProfileRepository,
    var service: Service?,
    private val activity: Activity?
) {
    private var upload: Disposable? = null

    fun uploadAvatar() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        try {
            fragment.startActivityForResult(intent, REQUEST_PICK_AVATAR)
        } catch (e: ActivityNotFoundException) {
            timber.log.Timber.e(e)
        }
    }

    /** The picker's answer: data holds the picked image's uri (none when the user cancelled). */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PICK_AVATAR) return
        val image = data?.data ?: return
        val service = service ?: return
        upload?.dispose()
        upload = repository.uploadAvatar(service, image)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error ->
                timber.log.Timber.e(error)
                activity?.let { Toast.makeText(it, R.string.error_contacting_server, Toast.LENGTH_SHORT).show() }
            })
    }

    companion object {
        const val REQUEST_PICK_AVATAR = 21001
    }
}
