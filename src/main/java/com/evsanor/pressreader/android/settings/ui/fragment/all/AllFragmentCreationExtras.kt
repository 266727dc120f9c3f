/*
 * Gives a view model its creation extras: it resolves the lazy owner and returns that owner's
 * default extras if it has a default factory, otherwise CreationExtras.Empty.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.all

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class AllFragmentCreationExtras(private val holder: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val holder = holder.value
        val owner = if (holder is HasDefaultViewModelProviderFactory) holder else null
        return owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
