package reader

import android.content.Context
import android.view.OrientationEventListener
import android.view.WindowManager
import com.evsanor.pressreader.android.NewspaperView

/**
 * Watches the device orientation while the reader is started. When the display rotation differs from
 * the one the reader last laid out for, it stores the new rotation and lays the reader out again.
 */
class ReaderOrientationListener(context: Context, private val view: NewspaperView) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN || view.isFinishing) {
            return
        }
        val rotation = (view.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        if (rotation != view.initialRotation) {
            view.initialRotation = rotation
            NewspaperView.refreshLayout(view)
        }
    }
}
