package com.evsanor.pressreader.android.core

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import app.provider.AppConfiguration
import app.provider.GeneralInfo
import ek.SessionData

/**
 * Keeps the services (accounts) known on this device and which of them is current. Screens ask it
 * for the current service and look services up by id or by service name.
 */
open class ServiceManager(@JvmField val context: Context) {

    /**
     * The app graph's form: with the app's database, the device info, the configuration and the
     * session data the service manager and the token store share.
     */
    constructor(
        context: Context,
        database: SQLiteOpenHelper,
        generalInfo: GeneralInfo,
        appConfiguration: AppConfiguration,
        sessionData: SessionData
    ) : this(context) {
        this.database = database
        this.generalInfo = generalInfo
        this.appConfiguration = appConfiguration
        this.sessionData = sessionData
    }

    @JvmField
    var database: SQLiteOpenHelper? = null

    @JvmField
    var generalInfo: GeneralInfo? = null

    @JvmField
    var appConfiguration: AppConfiguration? = null

    @JvmField
    var sessionData: SessionData? = null

    /**
     * The sessions the app was started with (one per token provider: their event trackers), in
     * the order added.
     */
    private val startSessions: MutableList<Any> = ArrayList()

    val sessions: List<Any>
        get() = startSessions

    fun addSession(session: Any) {
        startSessions.add(session)
    }
    @JvmField
    val services: ArrayList<Service> = ArrayList()

    @JvmField
    var currentService: Service? = null

    fun getServices(): List<Service> = services

    /** All services (includeInactive), or only the ones that can be used (see getActiveServices()). */
    fun getServices(includeInactive: Boolean): List<Service> = if (includeInactive) services else getActiveServices()

    fun addService(service: Service) {
        services.add(service)
        if (currentService == null) currentService = service
    }

    /** A null id, or an id no service has, finds nothing. */
    fun findById(id: Long?): Service? = if (id == null) null else services.firstOrNull { it.id == id }

    fun getServiceById(id: Long): Service? = findById(id)

    fun getCurrentService(): Service? = currentService

    /**
     * Makes sure a service is current before the reader's popups read it: the first usable one
     * (or the first at all) when none is yet.
     */
    fun ensureReady(): ServiceManager {
        if (currentService == null) {
            currentService = services.firstOrNull { it.isActive() } ?: services.firstOrNull()
        }
        return this
    }

    fun currentService(): Service? = currentService

    /** The service the sign-in screen works on: the current one. */
    fun getSelected(): Service? = currentService

    /** The id of the current service when it is authorized (what a finished sign-in hands back), else null. */
    fun getAuthorizedService(): Long? = currentService?.takeIf { it.isAuthorized() }?.id

    /** The current service, as the account screens name it. */
    val service: Service?
        get() = currentService

    /** The service the user's own requests (his layouts and preferences) go to: the current one. */
    val userPreferences: Service?
        get() = currentService

    /** The service requests go through: the current one. */
    fun getActiveService(): Service? = currentService

    val activeService: Service?
        @JvmName("activeService") get() = getActiveService()

    /** The services that can be used (switched on and accepted by the server). */
    fun getActiveServices(): List<Service> = services.filter { it.isActive() }

    fun activeServices(): List<Service> = getActiveServices()

    val activeServices: List<Service>
        @JvmName("activeServiceList") get() = getActiveServices()

    val allServices: List<Service>
        get() = services

    fun accounts(): List<Service> = services

    /** A null name, or a name no service has, finds nothing. */
    fun getService(name: String?): Service? = if (name == null) null else services.firstOrNull { it.name == name }

    /** By id: a null id, or an id no service has, finds nothing. */
    fun getService(id: Long?): Service? = findById(id)

    /** The signed-in service (account) of that name, as getService. */
    fun getAccount(name: String?): Service? = getService(name)

    /** The accounts of external systems linked to the user's. */
    fun getExternalServices(): List<Service> = services.filter { it.isExternal }

    /** The partner services that filter the catalog (the external ones); favourites are offered only without them. */
    fun getFilters(): List<Service> = getExternalServices()

    /** The service named name; there must be one. */
    fun requireService(name: String?): Service = requireNotNull(getService(name)) { "No service $name" }

    /** As getService, but no name (an article of no issue, as its popups look it up) is the current service. */
    fun getServiceByName(name: String?): Service? = if (name == null) currentService else getService(name)

    fun findService(name: String?): Service? = getService(name)

    /** The service this device is activated on, where the user signs in; null before any activation. */
    val linkedService: Service?
        get() = services.firstOrNull { it.isActivated }

    /** Somebody is signed in on the current service. */
    fun isLoggedIn(): Boolean = currentService?.isAnonymous() == false

    val isLoggedIn: Boolean
        @JvmName("loggedIn") get() = isLoggedIn()

    /**
     * Has the current service's information loaded again from the server: the service status
     * tracker answers the reload event. Does nothing without a current service.
     */
    fun loadAccount() {
        currentService?.let { bus.EventBus.instance.post(events.ServiceReloadEvent(it)) }
    }

    /** The service is one of this device's and can be used. */
    /** Records how the user signed in to the service (a provider id such as "email"). */
    fun setAuthProvider(service: Service, provider: String) {
        service.authProvider = provider
    }

    fun isAvailable(service: Service): Boolean = services.contains(service) && service.isActive()
}
