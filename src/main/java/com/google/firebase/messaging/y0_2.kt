package com.google.firebase.messaging

import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment

/**
 * The app's own holder class that R8 placed in this package (not part of Firebase): it keeps the
 * object it was made for in b (a fragment, a details view). As a sign-in manager's error listener
 * it takes the progress off the screen it was made for.
 */
open class y0_2(@JvmField val b: Any?) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (b as? BaseDialogBindingFragment<*>)?.hideProgressDialog()
    }
}
