package access

import com.evsanor.pressreader.android.core.Service

/** Whether the service may read paid content (utils.isAccessAllowed: subscribed, or the configuration opens all). */
fun Service?.isAccessAllowed(): Boolean = utils.isAccessAllowed(this)
