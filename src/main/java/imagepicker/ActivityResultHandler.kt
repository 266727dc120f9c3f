package imagepicker

import android.content.Intent

/**
 * Gets the first chance at an activity result (e.g. a picked or taken picture). Returns true when
 * it consumed the result, so the screen does nothing more with it.
 */
interface ActivityResultHandler {
    fun handleActivityResult(requestCode: Int, data: Intent?): Boolean
}
