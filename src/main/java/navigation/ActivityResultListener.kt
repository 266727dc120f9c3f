package navigation

import android.content.Intent

/** A screen that takes activity results its host passes on to it. */
interface ActivityResultListener {
    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
