package app.books

/**
 * The client configuration the server hands the app: the custom attributes (name to value) that go
 * along with the analytics, and the ids of the sign-in providers offered for each use ("signIn",
 * "manageAccount").
 */
class ClientConfig(
    @JvmField val customAttributes: Map<String, String> = emptyMap(),
    @JvmField val authProviders: Map<String, List<String>> = emptyMap()
)
