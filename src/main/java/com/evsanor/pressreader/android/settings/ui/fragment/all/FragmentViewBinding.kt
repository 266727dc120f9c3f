package com.evsanor.pressreader.android.settings.ui.fragment.all

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.viewbinding.BindingViewHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of a fragment's view, made by inflate on first read and dropped when the view is
 * destroyed (the next view gets a fresh one). The fragment returns its root from onCreateView.
 */
fun <B : BindingViewHolder> Fragment.viewBinding(inflate: (LayoutInflater) -> B): ReadOnlyProperty<Fragment, B> =
    FragmentViewBinding(this, inflate)

class FragmentViewBinding<B : BindingViewHolder>(
    fragment: Fragment,
    private val inflate: (LayoutInflater) -> B
) : ReadOnlyProperty<Fragment, B> {

    private var binding: B? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            if (owner == null) binding = null
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): B =
        binding ?: inflate(thisRef.layoutInflater).also { binding = it }
}
