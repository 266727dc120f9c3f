package app.api

import com.evsanor.pressreader.android.core.Service
import io.reactivex.functions.Action

/**
 * Runs after the avatar picker (request requestCode) changed the account's picture: the account
 * profile of service is read again, so the service's user info carries the new avatar. Blocks the
 * calling thread; without a service there is nothing to read.
 */
class AllBooksMapper(private val requestCode: Int, private val service: Service?) : Action {
    override fun run() {
        val service = service ?: return
        service.userInfo = AccountRequests.getProfile(service).blockingGet()
        timber.log.Timber.d("Profile reloaded after request %d", requestCode)
    }
}
