package com.evsanor.pressreader.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.viewbinding.BindingViewHolder

/**
 * A screen whose view is one binding: bindingInflater inflates it into the fragment's container,
 * bindViews sets it up once the view is created, and the binding is dropped with the view.
 * binding (and requireBinding) may only be read while the view exists.
 */
abstract class BaseBindingFragment<B : BindingViewHolder> : BaseFragment() {

    private var currentBinding: B? = null

    /** Inflates the screen's binding: (inflater, parent, attachToParent). */
    abstract val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> B

    /** The binding of the view shown now, or null before onCreateView and after onDestroyView. */
    val dataBinding: B?
        get() = currentBinding

    val binding: B
        @JvmName("bindingValue") get() = currentBinding ?: throw IllegalStateException("The binding of $this is read outside its view's life")

    /** The binding, as the screens ask for it by its getter's name. */
    fun getBinding(): B = binding

    fun requireBinding(): B = binding

    /** Sets up the freshly inflated binding; called from onViewCreated. */
    protected open fun B.bindViews() {
    }

    /** The same step under the order screen's name; runs after bindViews. */
    protected open fun B.bindView() {
    }

    /** The same step under the name some screens give it; runs after bindViews. */
    protected open fun B.onViewBinded() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = bindingInflater(inflater, container!!, false)
        currentBinding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindViews()
        binding.bindView()
        binding.onViewBinded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
