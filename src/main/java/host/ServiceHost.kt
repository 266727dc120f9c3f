package host

import android.widget.ImageView
import com.evsanor.pressreader.android.core.Service

/**
 * A screen that shows the signed-in service's account: the service it shows (null when none is
 * active) and the view its avatar goes into.
 */
interface ServiceHost {
    val service: Service?
    val avatarView: ImageView
}
