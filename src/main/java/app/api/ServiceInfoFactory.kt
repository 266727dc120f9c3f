package app.api

import com.evsanor.pressreader.android.core.Service
import resource.ServiceInfo

/**
 * The ordering view of a service: its name, access level and whether its content is free. Built
 * from what the service itself knows (premium accounts have level 1; guest accounts of a service
 * that is not premium read free content).
 */
object ServiceInfoFactory {

    /** The service's info: the one it already holds, else one made from its account state; null without a name. */
    @JvmStatic
    fun create(service: Service): ServiceInfo? {
        service.serviceInfo?.let { return it }
        val name = service.name ?: return null
        return ServiceInfo(name, false).apply {
            level = if (service.isPremium) 1 else 0
            isFree = service.isFreemium && !service.isPremium
        }
    }
}
