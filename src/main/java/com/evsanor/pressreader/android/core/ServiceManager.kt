package com.evsanor.pressreader.android.core

import android.content.Context

/**
 * Keeps the services (accounts) known on this device and which of them is current. Screens ask it
 * for the current service and look services up by id.
 */
open class ServiceManager(@JvmField val context: Context) {
    private val services = ArrayList<Service>()

    @JvmField
    var currentService: Service? = null

    fun getServices(): List<Service> = services

    fun addService(service: Service) {
        services.add(service)
        if (currentService == null) currentService = service
    }

    /** A null id, or an id no service has, finds nothing. */
    fun findById(id: Long?): Service? = if (id == null) null else services.firstOrNull { it.id == id }
}
