package app.dialogs

import android.os.Handler
import android.os.HandlerThread
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells whether the content server can be reached; the navigation and the account menu are given
 * one.
 */
open class ProviderResult() {

    /** The app graph's form: with the service manager whose services the server is checked for. */
    constructor(serviceManager: ServiceManager) : this() {
        this.serviceManager = serviceManager
    }

    private var serviceManager: ServiceManager? = null

    /**
     * The services whose calls can go through now: none while the server can't be reached; with
     * includeRestricted also those of a server that refused this device or region.
     */
    fun getServices(includeRestricted: Boolean): List<Service> {
        if (!reachable || (restricted && !includeRestricted)) return emptyList()
        return serviceManager?.getServices() ?: emptyList()
    }

    /** The checks run here, off the main thread (ReachabilityCheck posts itself to it). */
    @JvmField
    val worker: Handler = Handler(HandlerThread("ServiceReachability").apply { start() }.looper)

    /** When the last check finished, in milliseconds; 0 makes the next check run whatever its age. */
    @Volatile
    @JvmField
    var lastCheckTime: Long = 0L

    /** Until a check has run the server counts as reachable and not restricted. */
    @Volatile
    private var reachable = true

    @Volatile
    private var restricted = false

    fun isReachable(): Boolean = reachable

    /**
     * Whether the service may be used now (the licence check of the content server): there is a
     * service, and its account calls can go through (see isAvailable).
     */
    fun hasAccess(service: Service?): Boolean = service != null && isAvailable(service)

    /**
     * Whether searches go to the content server (catalog, hot spots, recommendations): it can be
     * reached and did not refuse this device; otherwise only the locally stored data is searched.
     */
    fun isOnlineSearchEnabled(): Boolean = reachable && !restricted

    /** The service the advanced search runs for: the service manager's current one, null without it. */
    fun getSearchConfig(): Service? = serviceManager?.getCurrentService()

    /** The server answered, but refused this device or region. */
    fun isRestricted(): Boolean = restricted

    /**
     * Whether the service's account calls can go through now: every service is served by the one
     * content server, so this is its reachability less a refusal.
     */
    fun isAvailable(service: Service): Boolean = reachable && !restricted

    /** Told of each check's outcome: accept(this result), and whether the server can be reached. */
    interface Callback : Consumer<Any> {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    private val callbacks = CopyOnWriteArrayList<Callback>()

    /** Tells callback of every check from now on, until the returned disposable is disposed. */
    fun subscribe(callback: Callback): Disposable {
        callbacks.add(callback)
        return Disposables.fromAction { callbacks.remove(callback) }
    }

    /** Records a check's outcome and its time, and tells the subscribed callbacks. */
    fun update(reachable: Boolean, restricted: Boolean) {
        this.reachable = reachable
        this.restricted = restricted
        lastCheckTime = System.currentTimeMillis()
        for (callback in callbacks) {
            callback.onConnectivityChanged(reachable)
            callback.accept(this)
        }
    }
}
