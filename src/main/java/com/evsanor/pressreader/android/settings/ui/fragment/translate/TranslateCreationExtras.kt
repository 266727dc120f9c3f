/*
 * Resolves the lazy owner and returns its default creation extras when it provides a default
 * factory; for any other owner, or if those extras are null, it returns CreationExtras.Empty, so
 * callers never get null.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.translate

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class TranslateCreationExtras(private val owner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val o = owner.value
        val extras = if (o is HasDefaultViewModelProviderFactory) {
            o.defaultViewModelCreationExtras
        } else {
            null
        }
        return extras ?: CreationExtras.Empty
    }
}
