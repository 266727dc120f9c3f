/*
 * Returns the lazy owner's view model store; the first call resolves the owner, and later calls
 * reuse it.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
