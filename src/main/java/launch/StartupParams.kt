package launch

import app.auth.TokenProvider
import auth.TokenProviderSource

/**
 * The parameters App starts the app graph with: the token providers whose sessions join the app's
 * analytics. Null (as App passes it) means none.
 */
class StartupParams(providers: List<TokenProvider>?) : TokenProviderSource {
    override val tokenProviders: List<TokenProvider> = providers ?: emptyList()
}
