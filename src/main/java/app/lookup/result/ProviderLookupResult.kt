package app.lookup.result

/** What the provider lookup hands out for the graph: the providers found, by name. */
class ProviderLookupResult {
    @JvmField
    val providers: MutableMap<String, Any> = LinkedHashMap()
}
