/*
 * Shows a feed built around one article. The article is set before the fragment attaches and is
 * copied into a DataProviderViewModel in onAttach. onViewCreated then starts collecting the
 * model's actions and asks it to load. When a ProvidedDataProviderAction arrives, setDataProvider
 * puts the article's headline in the toolbar and installs a CollectionAdapter on the list. The
 * rest of onViewCreated sets fixed toolbar visibility and collapse behaviour.
 */
package com.evsanor.pressreader.android.flow.dataprovider

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import kl.LayoutListener
import kl.LoadDataAction
import kotlinx.coroutines.launch
import app.subscription.FlowComponentFactory as DaggerFlowComponent
import app.subscription.FlowComponent
import model.Article
import app.reading.actions.ReadingSection
import app.catalog2.FeedViewHolderFactory
import app.feed3.DataProvider
import collection.CollectionAdapter
import preview.ArticlePreviewLayoutManager

class DataProviderFragment : FlowFragment() {
    lateinit var ivToolbarIcon: ImageView
    lateinit var ivToolbarSearch: ImageView
    lateinit var tvToolbarTitle: TextView
    lateinit var tvToolbarSubtitle: TextView
    lateinit var llHolder: LinearLayout
    lateinit var vCategoryHeaderHolder: View
    lateinit var btnFollow: Button

    lateinit var appBarLayout: AppBarLayout
    lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    lateinit var vToolbarExtender: View
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: DataProviderViewModel

    override val flowType: ReadingSection = ReadingSection.Similar

    /**
     * Must be set before onAttach, because onAttach copies it into the view model and later
     * changes are not passed on.
     */
    var dataSource: Article? = null

    /** The article whose data provider is shown (same as [dataSource]); set before the screen attaches. */
    var article: Article?
        get() = dataSource
        set(value) {
            dataSource = value
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model factory comes from the app's flow component, so that component must exist
        // by the time the fragment attaches.
        viewModelProvider = (FlowComponent.component as DaggerFlowComponent.FlowComponentImpl).viewModelFactoryProvider.get()
        // Keyed to this fragment's viewModelStore, so the same model and its already built
        // provider survive a configuration change.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(DataProviderViewModel::class.java)
        // Copied on every attach, but the model builds its provider from this value only on the
        // first load, so a later article does not replace the one already shown.
        viewModel.dataSource = dataSource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionFlow = viewModel.actionFlow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when it
            // stops. An action sent in the meantime waits in the model's conflated channel until
            // collection resumes.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                actionFlow.collect { action ->
                    when (action) {
                        is DataProviderAction.ProvidedDataProviderAction -> setDataProvider(action.dataProvider)
                    }
                }
            }
        }
        // Asked on each new view, so a recreated view gets the provider again even though the
        // model does not rebuild it.
        viewModel.handleAction(LoadDataAction)

        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        btnFollow = view.findViewById(R.id.follow_button)

        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar = view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)

        // Whether search shows is decided by the navigation controller for this context and router
        // fragment.
        ivToolbarSearch.visibility = if (viewModel.navigationController.shouldHideSearch(view.context, routerFragment)) View.GONE else View.VISIBLE
        vToolbarExtender.visibility = View.GONE
        searchView.visibility = View.GONE
        menuNav.visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility = View.VISIBLE
        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE

        setSpinnerText(null)

        (lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // With no scrims, the collapsed toolbar and status bar get no colour overlay while
        // scrolling.
        lCollapsingToolbar.contentScrim = null
        lCollapsingToolbar.statusBarScrim = null
        llHolder.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, view))

        // Runs after the layout listener is registered, as the final step of the view setup.
        hideTitlePosition()
    }

    /** Shows the provider's feed (the article and the ones similar to it) under its title. */
    fun setDataProvider(provider: DataProvider) {
        // requireContext throws when the fragment is detached. Here it is reached only from the
        // collector tied to the view lifecycle.
        val context = requireContext()
        // With no article the headline is null, which leaves the title empty.
        tvToolbarTitle.text = provider.article?.headline()
        // A new adapter replaces any earlier one each time a provider action arrives, and the list
        // is laid out as article previews for the Similar section.
        adapter = CollectionAdapter(
            provider,
            FeedViewHolderFactory(),
            internalListener,
            null,
            ArticlePreviewLayoutManager(context, 0, 0),
            ReadingSection.Similar,
            true,
            null,
            null,
            null
        )
        // If the list view is null, the adapter is kept in the field but not attached.
        recyclerView?.adapter = adapter
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
