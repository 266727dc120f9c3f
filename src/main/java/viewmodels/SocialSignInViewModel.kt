package viewmodels

import androidx.lifecycle.ViewModel
import app.books.ClientConfigRepository
import app.provider.GeneralInfo
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * The social sign-in screen's model: the services (the current one signs in), the sign-in
 * providers of the client configuration, and the client the sign-in is made from (its origin).
 */
class SocialSignInViewModel(
    @JvmField val articleCache: ServiceManager,
    @JvmField val authCodeProviderCache: ClientConfigRepository,
    @JvmField val signInFragmentFactoryCache: GeneralInfo
) : ViewModel()
