package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Posted on the bus when the bloom filter of a service's catalog changed: AppContainer hands it to
 * BloomFilterSubscriber, which clears that service's catalog so it is built anew.
 */
class BloomFilterEvent(@JvmField val service: Service)
