package navigation

import android.content.Intent

/** A screen that gets the result of a screen it opened for one (its request code). */
interface RouterCallback {
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
}
