/*
 * Shows the purchase choices for an issue in a dialog: bundles from the issues response passed in
 * the arguments, featured subscriptions from the view model's payment data, plus find-access,
 * sign-in and footer entries. onAttach takes a view-model factory and a price mapper from the
 * payment-flow component. onCreateView picks one of two layouts by a resource flag, reads the
 * issues response and starts observing the view model. Each payment-data emission hides the
 * progress bar and lets bindData rebuild the list. Events from the view model drive navigation,
 * order placement through a loader created on first use, and error dialogs. onDestroyView cancels
 * and clears that loader and the subscriptions.
 */
package com.evsanor.pressreader.android.paymentflow.fragment

import app.devicemanagement.ActionClickListener
import app.newspaper.listeners.HostActivity
import adapters.BundleIssuesAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.fragment.BaseDialogFragment
import com.evsanor.pressreader.android.newspaperview.CatalogItemView
import com.evsanor.pressreader.android.newspaperview.FindAccessClickListener
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import databinding.PaymentProductBundleBinding
import app.subscription.DaggerPaymentFlowComponent
import app.subscription.PaymentFlowComponent
import dialogs.CancelClickListener
import dialogs.ErrorDialogs
import dialogs.RetryClickListener
import display.DisplayUtils
import kotlinx.coroutines.cancel
import links.ClickableLinkMovementMethod
import listeners.CloseClickListener
import app.mylibrary.IssueLoader
import navigation.ActivityResultListener
import payment.PaymentData
import payment.PaymentState
import payment.PaymentViewModel
import payment.fillOrderHelper
import payment.openFromFreeIssue
import payment.openFromNewspaper
import paymentoptions.BundleClickListener
import paymentoptions.CancelCallback
import paymentoptions.ErrorDialogCallback
import paymentoptions.IssueSpacingDecoration
import paymentoptions.OrderCallback
import paymentoptions.ProductClickListener
import paymentoptions.RetryCallback
import paymentoptions.SubscriptionClickListener
import app.subscription2.TrialPresenter
import app.purchase.pricing.PriceDisplayMapper
import app.di2.AppContainer
import signin.SignInLinkListener
import subscriptions.SubscriptionProduct
import viewsetup.ViewSetup
import app.api.ViewInflater
import io.reactivex.disposables.CompositeDisposable

open class PaymentOptionsFragment : BaseDialogFragment(), ActivityResultListener {
    /**
     * Must be set before viewModel is first read. The viewModels delegate resolves lazily, and
     * onAttach assigns this before onCreateView first touches viewModel.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Assigned in onAttach. renderBundles uses it to turn a bundle's product details into its
     * title, description, payment info and button text.
     */
    lateinit var iapMapper: PriceDisplayMapper
    val viewModel: PaymentViewModel by viewModels { viewModelProvider }
    val disposables = CompositeDisposable()
    /**
     * Only the purchase layout assigns it. The paymentData observer checks isInitialized, so with
     * the no-payment layout the list is never bound.
     */
    lateinit var progressBar: ProgressBar
    lateinit var toolbar: Toolbar
    lateinit var productView: ViewGroup
    lateinit var productList: ViewGroup
    /**
     * In the no-payment layout this is the same view as productView.
     */
    lateinit var productsParentView: ViewGroup
    /**
     * Nullable because only the purchase layout looks it up; bindData writes it through a safe
     * call.
     */
    var productTitle: TextView? = null
    /**
     * Parcelable read from the "get_issues_result" argument in both layouts. When null,
     * renderBundles adds nothing and canSignIn looks up a null service name.
     */
    var issuesResponse: GetIssuesResponse? = null
    /**
     * Created on the first PlaceOrder event and reused for later orders. onDestroyView cancels its
     * work but leaves the reference in place, so a recreated view gets the same loader back.
     */
    var paymentDialog: IssueLoader? = null
    /**
     * Disposed and set to null in onDestroyView.
     */
    var subscription: TrialPresenter? = null
    var unusedProductHolder: SubscriptionProduct? = null

    /**
     * Clears the featured_products container and fills it with one row per featured product. If
     * the root has no such container it returns at once. Rows take productView as the parent for
     * layout inflation but are not attached to it; each row goes into the host with full width and
     * a 10 dp bottom margin.
     */
    fun renderFeaturedProducts(data: PaymentData, rootView: View) {
        val host = rootView.findViewById<ViewGroup>(R.id.featured_products) ?: return
        host.removeAllViews()
        for (subscription in data.featuredProducts) {
            val item = LayoutInflater.from(productView.context).inflate(R.layout.payment_product_info, productView, false)
            val clickListener = SubscriptionClickListener(this, subscription)
            ProductViewHolder(item).apply {
                titleView.text = subscription.title
                descriptionView.setText(R.string.product_unlimited_issues)
                priceView.text = subscription.price
                descriptionView.visibility = View.VISIBLE
                priceView.visibility = View.VISIBLE
                // A trial product shows two promo texts built from templates and hides the plain
                // price. It also shows a subscribe button that shares the row's listener, so both
                // taps start the same purchase.
                if (subscription.hasTrial()) {
                    val desc = subscription.formatTrialText(item.resources.getString(R.string.pressreader_7day_trial_2018_list_description))
                    item.findViewById<TextView>(R.id.promo_description).also {
                        it.text = desc
                        it.visibility = View.VISIBLE
                    }
                    val promoDate = subscription.formatTrialText(item.resources.getString(R.string.pressreader_7day_trial_2018_list_description_date_price))
                    item.findViewById<TextView>(R.id.promo_description_date_price).also {
                        it.text = promoDate
                        it.visibility = View.VISIBLE
                    }
                    priceView.visibility = View.GONE
                    item.findViewById<View>(R.id.promo_subscribe).also {
                        it.visibility = View.VISIBLE
                        it.setOnClickListener(clickListener)
                    }
                }
                itemView.setOnClickListener(clickListener)
            }

            // These params replace the inflated ones, so each row fills the width whatever the row
            // layout says.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = DisplayUtils.dpToPx(10)
            host.addView(item, params)
        }
    }

    /**
     * Appends one view per bundle to productView without clearing it first. bindData clears
     * productView beforehand, so calling this on its own would duplicate rows. A null response, a
     * null product list or an empty list adds nothing.
     */
    fun renderBundles(){
        // Highest sortOrder comes first. For example, sort orders 1, 3, 2 are shown as 3, 2, 1.
        val bundles = issuesResponse?.products?.sortedWith(compareByDescending { it.sortOrder })

        bundles?.let {
            if(!it.isNullOrEmpty()){
                it.forEach {bundle ->
                    val item =
                        if(bundle.issues.isNotEmpty()){
                            val binding = PaymentProductBundleBinding.bind(
                                ViewInflater.inflate(productView, R.layout.payment_product_bundle, null, false))
                            val btnSubscribe = binding.btnSubscribe
                            val rvIssues = binding.rvIssues
                            val tvDescription = binding.tvDescription
                            val tvPaymentInfo = binding.tvPaymentInfo
                            val tvTitle = binding.tvTitle
                            // With no product details every text below is set to null, so the card
                            // shows only its layout's defaults.
                            val bundlePayment = if (bundle.productDetails != null) iapMapper.map(bundle.productDetails!!) else null
                            tvTitle.text = bundlePayment?.title
                            tvDescription.text = bundlePayment?.description
                            tvPaymentInfo.text = bundlePayment?.paymentInfo

                            // Spacing goes into the item decoration between issues. The width is
                            // handed to the adapter together with the view model's thumbnail
                            // cache.
                            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                            val containerWidth = resources.getDimensionPixelOffset(R.dimen.bundle_payment_options_publication_width)

                            btnSubscribe.text = bundlePayment?.buttonText

                            rvIssues.addItemDecoration(IssueSpacingDecoration(itemSpacing))
                            rvIssues.adapter = BundleIssuesAdapter(requireContext(), bundle.issues, viewModel.options.thumbnailCache, containerWidth)
                            btnSubscribe.setOnClickListener(BundleClickListener(0, this, bundle))

                            binding.root
                        } else {
                            // The row is inflated against productView, so its layout params come
                            // from productView's type. The cast on the next lines therefore relies
                            // on productView being a LinearLayout.
                            val item = LayoutInflater.from(productView.context).inflate(R.layout.payment_product_info, productView, false)
                            val holder = ProductViewHolder(item)
                            val lp = holder.root.layoutParams as LinearLayout.LayoutParams
                            // Converts 10 dp to pixels with the display density. At density 2.0
                            // the top margin becomes 20 px.
                            lp.setMargins(0, (10 * DisplayUtils.density).toInt(), 0, 0)
                            holder.titleView.setText(R.string.product_buy_with_play)
                            val descriptionText = bundle.description
                            holder.descriptionView.apply {
                                text = descriptionText
                                visibility = View.VISIBLE
                            }
                            holder.logoView.visibility = View.VISIBLE
                            holder.priceView.apply {
                                text = bundle.price
                                visibility = View.VISIBLE
                            }
                            holder.itemView.setOnClickListener(ProductClickListener(this, bundle))
                            holder.root
                        }
                    productView.addView(item)
                }
            }
        }
    }

    /**
     * The container is shown only when canSignIn holds. The HTML string loses its link underlines,
     * and link taps go to SignInLinkListener through a custom movement method rather than opening
     * the URL.
     */
    fun setupSignInLink(rootView: View) {
        rootView.findViewById<View>(R.id.product_sign_in_container).visibility = if (canSignIn()) View.VISIBLE else View.GONE
        val blueText = rootView.findViewById<TextView>(R.id.product_sign_in)
        val text = Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.sign_in_now)) as Spannable
        URLSpanNoUnderline.removeUnderline(text)
        blueText.text = text

        val linkClickListener = SignInLinkListener(this)
        val linkMovementMethod = ClickableLinkMovementMethod()
        linkMovementMethod.linkClickListener = linkClickListener

        blueText.movementMethod = linkMovementMethod
        blueText.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.pressreader_main_green))
    }

    /**
     * Assigns the lateinit toolbar and the dialog title. If the toolbar has no dialog_close view,
     * the close button setup is skipped.
     */
    fun setupToolbar(rootView: View, title: String) {
        toolbar = rootView.findViewById(R.id.toolbar)
        rootView.findViewById<TextView>(R.id.dialog_title).text = title

        toolbar.findViewById<ImageView>(R.id.dialog_close)?.apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener(CloseClickListener(2, this@PaymentOptionsFragment))
        }
    }

    /**
     * Wraps a product row only to find its four child views, and is used here outside any
     * RecyclerView as well. Every view passed in must contain all four ids, because the fields are
     * non-null and the lookups happen at construction.
     */
    class ProductViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(R.id.product_title)
        val descriptionView: TextView = root.findViewById(R.id.product_description)
        val priceView: TextView = root.findViewById(R.id.product_price)
        val logoView: ImageView = root.findViewById(R.id.product_logo)
    }

    /**
     * Runs on every payment-data emission. It clears productView, rebuilds the bundles and then
     * the featured products in their own container, and finally refreshes the find-access, footer
     * and sign-in entries. It needs the purchase layout's views and a live view, because
     * requireView throws once the view is gone.
     */
    open fun bindData(data: PaymentData) {
        val viewFromLambda = requireView()

        productTitle?.text = issuesResponse?.getTitle()
        productView.removeAllViews()
        renderBundles()
        renderFeaturedProducts(data, viewFromLambda)

        // The find-access row takes the same hotspot icon and green tint as in the no-payment
        // layout, but only a title and no description.
        ProductViewHolder(viewFromLambda.findViewById<View>(R.id.product_find_access)).apply {
            logoView.visibility = View.VISIBLE
            titleView.setText(R.string.product_find_access)
            logoView.setImageResource(R.drawable.i_hotspot)
            logoView.setColorFilter(AppContainer.getInstance().appContext.resources.getColor(R.color.pressreader_main_green))
            itemView.setOnClickListener(FindAccessClickListener(1, this@PaymentOptionsFragment))
        }
        // The footer uses the standard LinkMovementMethod, so its links open normally. The sign-in
        // link instead goes through its own listener.
        viewFromLambda.findViewById<TextView>(R.id.product_footer).apply {
            val text = Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.product_footer)) as Spannable
            URLSpanNoUnderline.removeUnderline(text)
            this.text = text
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.pressreader_main_green))
        }

        // Hidden whenever the hotspot feature is disabled in the app configuration.
        viewFromLambda.findViewById<View>(R.id.product_find_access_layout).visibility =
            if (AppContainer.getInstance().getAppConfiguration().hotspot.enabled) View.VISIBLE else View.GONE
        setupSignInLink(viewFromLambda)
    }

    // Sign-in is offered when the issue's service is missing or anonymous and sign-in isn't disabled.
    fun canSignIn(): Boolean {
        val signInDisabled =
            AppContainer.getInstance().getAppConfiguration().authentication.signInDisabled
        val service =
            AppContainer.getInstance().getAccountManager().findService(issuesResponse?.service?.getName())
        // For example, an anonymous service with sign-in allowed returns true. Any registered
        // service, or sign-in disabled in the configuration, returns false.
        return (service == null || service.isAnonymous()) && !signInDisabled
    }

    /**
     * Results forwarded by the host through ActivityResultListener and results delivered to this
     * fragment directly both end in the same view-model handler.
     */
    final override fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Casts the shared component to its concrete implementation, which throws ClassCastException
     * if it is any other type. Both lateinit dependencies are ready before onCreateView runs.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = PaymentFlowComponent.component as DaggerPaymentFlowComponent.PaymentFlowComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        iapMapper = PriceDisplayMapper(component.appComponent.contextInfo())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is initialized before any observer is attached. Missing arguments become
        // an empty bundle.
        viewModel.initialize(arguments ?: Bundle())
        val rootView =
        if (resources.getBoolean(R.bool.enable_purchase_options)) {
            inflater.inflate(R.layout.payment_options, container, false).apply {
                setupToolbar(this, getString(R.string.select_product))

                productTitle = findViewById(R.id.product_title)
                productList = findViewById<View>(R.id.products_items_view) as ViewGroup
                productView = productList.findViewById<View>(R.id.products_view) as ViewGroup
                productsParentView = findViewById<View>(R.id.products_parent_view) as ViewGroup
                progressBar = findViewById<View>(R.id.products_loading_view) as ProgressBar

                issuesResponse = arguments?.getParcelable("get_issues_result")
            }
        } else {
            inflater.inflate(R.layout.payment_options_nopayment, container, false).apply {
                setupToolbar(this, getString(R.string.premium_content))
                productList = findViewById<View>(R.id.products_items_view) as ViewGroup
                productView = productList.findViewById<View>(R.id.products_view) as ViewGroup
                productsParentView = findViewById<View>(R.id.products_view) as ViewGroup

                issuesResponse = arguments?.getParcelable("get_issues_result")
                // Find access
                ProductViewHolder(findViewById<View>(R.id.product_find_access)).apply {
                    logoView.visibility = View.VISIBLE
                    descriptionView.visibility = View.VISIBLE
                    titleView.setText(R.string.nearby_gifts)
                    descriptionView.setText(R.string.nearby_gifts_description)
                    logoView.setImageResource(R.drawable.i_hotspot)
                    logoView.setColorFilter(
                        AppContainer.getInstance().appContext.resources.getColor(
                            R.color.pressreader_main_green))

                    itemView.setOnClickListener(ActionClickListener(3, this@PaymentOptionsFragment))
                }
                val requireFindAccess = AppContainer.getInstance().getAppConfiguration().hotspot.enabled
                // The find-access row follows the hotspot flag, just as it does in bindData.
                findViewById<View>(R.id.product_find_access).visibility = if (requireFindAccess) View.VISIBLE else View.GONE

                ProductViewHolder(findViewById<View>(R.id.product_sign_in)).apply {
                    logoView.visibility = View.VISIBLE
                    descriptionView.visibility = View.VISIBLE
                    titleView.setText(R.string.sing_in)
                    descriptionView.setText(R.string.sing_in_description)
                    logoView.setImageResource(R.drawable.ic_user)
                    logoView.setColorFilter(
                        AppContainer.getInstance().appContext.resources.getColor(
                            R.color.pressreader_main_green))

                    itemView.setOnClickListener(CatalogItemView(1, this@PaymentOptionsFragment))
                }
                // The sign-in row uses the same canSignIn rule, checked once while the view is
                // created.
                findViewById<View>(R.id.product_sign_in).visibility = if (canSignIn()) View.VISIBLE else View.GONE
            }
        }

        ViewSetup.setup(rootView)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onCreateView.
        viewModel.events.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PaymentState.ShowMessage -> showMessage(state.message, null)
                is PaymentState.SignIn -> AppContainer.getInstance().getNavigationController().openAuthorization(getDialogRouter(), null)
                is PaymentState.Authorize -> {
                    // Both account actions pass the event's arguments and request code to
                    // navigation. Any other action is ignored.
                    when (state.action) {
                        PaymentState.AccountAction.RegisterAccount -> {
                            AppContainer.getInstance().getNavigationController().openRegistration(
                                getDialogRouter(), state.arguments, state.requestCode)
                        }
                        PaymentState.AccountAction.AuthorizeAccount -> {
                            AppContainer.getInstance().getNavigationController().openAuthorization(
                                getDialogRouter(), state.arguments, state.requestCode)
                        }
                        else -> {}
                    }
                }
                is PaymentState.OpenFreeIssue -> (activity as HostActivity?)?.also { openFromFreeIssue(state, it) }
                is PaymentState.OpenNewspaper -> (activity as HostActivity?)?.also { openFromNewspaper(state, it) }
                is PaymentState.PlaceOrder -> {
                    // The loader is built from the hosting activity cast to HostActivity, which
                    // must be non-null at that point. Each order replaces extraCallback with a
                    // callback for the current event and then fills the order.
                    if (paymentDialog == null) {
                        paymentDialog = AppContainer.getInstance().createNavigation(activity as HostActivity)
                    }
                    paymentDialog?.apply {
                        extraCallback = OrderCallback(state)
                        fillOrderHelper(state, this)
                    }
                }
                is PaymentState.ShowError -> if (!isFinishing) {
                    ErrorDialogs.show(requireActivity(), state.error, ErrorDialogCallback(state))
                }
                is PaymentState.ServerError -> if (!isFinishing) {
                    val context = requireActivity()
                    val positiveCallback = RetryCallback(state)
                    val negativeCallback = CancelCallback(this)
                    // Retry wraps the event in RetryCallback, and Cancel wraps this fragment in
                    // CancelCallback.
                    AlertDialog.Builder(context).setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_contacting_server)
                        .setPositiveButton(R.string.btn_retry, RetryClickListener(0, positiveCallback))
                        .setNegativeButton(R.string.btn_cancel, CancelClickListener(negativeCallback, 0))
                        .show()
                }
                else -> {}
            }
        }

        // Emissions with no data are ignored. The isInitialized guard makes the no-payment layout
        // skip binding, since that layout has no progress bar or product list to reveal.
        viewModel.paymentData.observe(viewLifecycleOwner) { result ->
            result.getData()?.let { data ->
                if (!::progressBar.isInitialized) return@let
                progressBar.visibility = View.GONE
                productList.visibility = View.VISIBLE
                bindData(data)
            }
        }

        return rootView
    }

    /**
     * Tears down the order loader in a fixed order: its coroutine scope is cancelled, its listener
     * dropped, its controller's subscriptions cleared and callback removed, then its own
     * subscriptions are disposed and it is reset. The fragment's composite is cleared rather than
     * disposed, so it stays usable when the view is recreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()

        subscription?.dispose()
        subscription = null
        disposables.clear()
        paymentDialog?.let { loader ->
            loader.coroutineScope?.cancel()
            loader.listener = null
            loader.purchaseController?.let { controller ->
                controller.disposables.clear()
                if (controller.callback != null) {
                    controller.callback = null
                }
            }
            loader.disposables?.dispose()
            loader.reset()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
