package aq

import dagger.internal.Factory

/**
 * Makes the Toaster of the app graph.
 */
class ToasterFactory : Factory<Toaster> {
    override fun get(): Toaster = Toaster()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ToasterFactory()
    }
}
