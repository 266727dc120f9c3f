/*
 * Fragment that shows the auto-delivery subscriptions of one service as a vertical list backed by
 * a SubscriptionsViewModel. onCreateView resolves the view-model factory from the platform
 * component and seeds the view model with the service_id argument only when it has no service yet.
 * It then wires the dialog, loading and subscriptions LiveData to observers tied to the view
 * lifecycle. The recycler view and status view are held only between onCreateView and
 * onDestroyView, which clears them. ObserverAdapter bridges plain Kotlin functions to the LiveData
 * Observer interface.
 */
package com.evsanor.pressreader.android.core.autodelivery.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AdapterItemListener
import app.callbacks.DialogObserver
import app.callbacks.EmptyStateObserver
import app.callbacks.LoadingObserver
import app.callbacks.NavigationClickListener
import app.callbacks.RetryClickListener
import app.di2.ComponentFactory
import app.di2.PlatformBridge
import app.dialogs.Resource
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.view.LoadingStatusView
import kotlin.jvm.internal.FunctionAdapter
import preferences.PreferenceAdapter
import subscriptions.SubscriptionsViewModel

class AutoDeliveryFragment : BaseFragment() {

    /**
     * Must be assigned before the ViewModelProvider call in onCreateView, and it is set there only
     * when PlatformBridge.component is non-null.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: SubscriptionsViewModel

    var recyclerView: RecyclerView? = null
    var statusView: LoadingStatusView? = null

    override fun getTitle(): String {
        return getString(R.string.pref_autodelivery)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        PlatformBridge.component?.let {
            viewModelProvider = (it as ComponentFactory.Component).viewModelFactoryProvider.get()
        }
        // The view model is scoped to the fragment's viewModelStore rather than the view, so it
        // and its serviceId outlive a recreated view.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SubscriptionsViewModel::class.java)
        val serviceId = args.getLong("service_id")
        // A null serviceId marks a fresh view model. When the view is recreated, the existing
        // subscriptions state is kept and no reload is started.
        if (viewModel.serviceId == null) {
            viewModel.serviceId = serviceId
            viewModel.subscriptions.setValue(Resource.Idle(false))
            viewModel.loadAutoDeliverySubscriptions()
        }

        val context = requireContext()

        viewModel.dialog.observe(viewLifecycleOwner, ObserverAdapter(DialogObserver(this)))
        viewModel.loading.observe(viewLifecycleOwner, ObserverAdapter(LoadingObserver(this)))
        // The empty-state text joins the title and summary strings with a newline, which puts the
        // title on the first line and the summary on the second.
        viewModel.subscriptions.observe(viewLifecycleOwner, ObserverAdapter(EmptyStateObserver(
            this,
            String.format("%s\n%s",
                context.getString(R.string.subscriptions_no_subscriptions_title),
                context.getString(R.string.subscriptions_no_subscriptions_title_summary)))
        ))
        val view = inflater.inflate(R.layout.pr_autodelivery, container, false)
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationOnClickListener(NavigationClickListener(this@AutoDeliveryFragment, 0))
        }
        recyclerView = view.findViewById(R.id.autodelivery_list)
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            // Bundle.getBoolean returns false for a missing key, so the toolbar shows unless
            // hideToolbar is true. It is also hidden when the fragment has no arguments, because
            // the comparison then sees null.
            visibility = if (arguments?.getBoolean("hideToolbar") == false) View.VISIBLE else View.GONE
        }

        statusView = view.findViewById<LoadingStatusView>(R.id.autodelivery_status_view)?.apply {
            // If the status view has no button, no retry handler is attached.
            getButton()?.setOnClickListener(RetryClickListener(this@AutoDeliveryFragment, 0))
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            adapter = PreferenceAdapter().apply {
                listener = AdapterItemListener(this@AutoDeliveryFragment)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fields are cleared so the fragment keeps no references to the destroyed view
        // hierarchy until the next onCreateView.
        recyclerView = null
        statusView = null
    }

    /**
     * Adapts a Kotlin function to Observer. As a FunctionAdapter, it equals any other Observer
     * that is also a FunctionAdapter wrapping the same function, and it hashes like that function.
     * Two adapters around one function therefore count as the same observer.
     */
    class ObserverAdapter<T>(function: (T) -> Unit) : Observer<T>, FunctionAdapter {

        private val function: (T) -> Unit = function

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter &&
                    function == other.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
