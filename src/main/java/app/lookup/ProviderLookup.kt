package app.lookup

/**
 * The registry of provider instances by class: resolve gives the instance registered for the
 * class, or makes one with its no-argument constructor and keeps it.
 */
class ProviderLookup : ClassResolver {
    private val instances = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, instance: T) {
        synchronized(instances) { instances[type] = instance }
    }

    override fun <T> resolve(type: Class<T>): T = synchronized(instances) {
        @Suppress("UNCHECKED_CAST")
        instances.getOrPut(type) { type.getDeclaredConstructor().newInstance() as Any } as T
    }
}
