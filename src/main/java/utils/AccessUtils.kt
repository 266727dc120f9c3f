package utils

import com.evsanor.pressreader.android.core.Service

/** Access checks callers reach through an object (the rule itself is isAccessAllowed in ArticleJson.kt). */
object AccessUtils {
    /** A subscribed service, or either access flag of the configuration, allows the content. */
    @JvmStatic
    fun isAccessAllowed(service: Service?): Boolean = utils.isAccessAllowed(service)
}
