package auth

import app.auth.TokenProvider

/**
 * What the app is started with that brings its own sessions: AppInitializer hands each provider's
 * session to the app's analytics when it has built the graph. The list may be empty.
 */
interface TokenProviderSource {
    val tokenProviders: List<TokenProvider>
}
