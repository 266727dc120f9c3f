package lg

import app.books.ClientConfigRepository
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.AuthService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Gets the web sign-in address of an account, off the main thread; clientConfigRepository is the
 * client configuration (sign-in providers) of the accounts screens.
 */
class GetAuthUrlUseCase(private val clientConfigRepository: ClientConfigRepository) {

    operator fun invoke(service: Service?): Single<String> =
        Single.fromCallable { AuthService.getAuthUrl(service) ?: "" }.subscribeOn(Schedulers.io())
}
