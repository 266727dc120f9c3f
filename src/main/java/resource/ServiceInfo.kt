package resource

import com.google.gson.JsonObject

/**
 * What the server tells about one service (account): its name and whether its subscription has
 * expired. ServiceStatusTracker keeps one per service; the free-access badge needs isExpired false.
 */
class ServiceInfo(@JvmField val name: String?, @JvmField val isExpired: Boolean) {

    /** The service's access level; orders prefer services at the catalogue's minimum level or above. */
    @JvmField
    var level: Int = 0

    /** Whether the service's content is free to read (nothing is ordered for it). */
    @JvmField
    var isFree: Boolean = false

    companion object {
        /** Reads the server's JSON answer; missing fields give a null name and not expired. */
        @JvmStatic
        fun fromJson(json: JsonObject): ServiceInfo {
            val name = json.get("Name")?.takeIf { !it.isJsonNull }?.asString
            val expired = json.get("IsExpired")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
            return ServiceInfo(name, expired)
        }
    }
}
