/*
 * Calls the given function and casts its result to ViewModelStoreOwner; a null result, or one that
 * is not an owner, throws at the cast.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val defaultOwnerSnapshot: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return defaultOwnerSnapshot.invoke() as ViewModelStoreOwner
    }
}
