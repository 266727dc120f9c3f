package com.evsanor.pressreader.android.core

/**
 * One account on the content server (a "service"): callers read its numeric id, which is also the
 * "service_id" argument that account screens receive.
 */
open class Service(@JvmField var id: Long) {
    @JvmField
    var name: String? = null

    override fun toString(): String = "Service(id=$id, name=$name)"
}
