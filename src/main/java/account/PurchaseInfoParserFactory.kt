package account

import dagger.internal.Factory

/** Hands the app graph the PurchaseInfoParser (a single object). */
class PurchaseInfoParserFactory : Factory<PurchaseInfoParser> {
    override fun get(): PurchaseInfoParser = PurchaseInfoParser

    object InstanceHolder {
        @JvmField
        val INSTANCE = PurchaseInfoParserFactory()
    }
}
