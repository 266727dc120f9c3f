/*
 * Drives the More tab: a menu of buttons beside or above a child router that holds the screens
 * those buttons open. onCreateView takes the view-model factory and profile repository from the
 * component holder before anything reads viewModel. onViewCreated then wires the child router,
 * builds the menu from the nav bar configuration or the fixed layout, and subscribes to view-model
 * streams whose subscriptions share one disposable bag cleared in onDestroyView. When the layout
 * has a master_detail view, the menu and a child screen show together, so child toolbars are
 * hidden, dividers show and the entry of the visible screen is tinted. Sign-in, profile and
 * account controls are redrawn from the active service on each service or user id emission.
 */
package com.evsanor.pressreader.android.oem.fragment.more

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import avatar.AvatarUploadPresenter
import backstack.ActionHolder
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.facebook.core.R as FacebookR
import com.google.android.gms.internal.ads.kr_2
import com.google.android.gms.internal.ads.q60
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.payment.fragment.CustomerServiceFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.pressreader.android.publications.model.MenuItem
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration
import com.evsanor.pressreader.android.settings.ui.fragment.SettingsFragment
import com.evsanor.pressreader.android.ui.about.AboutFragment
import com.evsanor.pressreader.android.view.AvatarView
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.accounts.databinding.AccountDetailsBinding as DetailsBinding
import app.di4.AppGraph
import display.DisplayUtils
import host.ServiceHost
import oemdi.OemComponentHolder as ComponentHolder
import listeners.AccountClickListener
import app.menu.DefaultMenuItem
import app.menu.NavigationMenu
import app.more.handlers.AboutClickHandler
import app.more.handlers.ActionClickListener
import moremenu.AvatarPlaceholderClickListener
import app.more.handlers.AvatarUploadClickListener
import app.more.handlers.DeleteAccountClickListener
import app.more.handlers.DisableSettingClickListener
import app.more.handlers.DismissDialogListener
import app.more.handlers.EmptyBackstackLambda
import app.more.handlers.FeedbackClickListener
import app.more.handlers.FragmentReattachLambda
import app.more.handlers.LoadClickListener
import app.more.handlers.LogoutDialogListener
import app.more.handlers.MenuItemClickListener
import app.more.handlers.MoreClickAction
import app.more.handlers.MoreClickHandler
import app.more.handlers.MoreViewModel
import app.navigation.NavigationTabs
import app.dialogs.NetworkUtils
import profile.UserProfileRepository
import support.CustomerServiceClickListener

/**
 * Acts as the service host for the avatar presenter and as the listener for the account details
 * and accounts menu child screens.
 */
class MoreFragment : BaseFragment(), ServiceHost, AccountDetailsFragment.DetailsListener,
    AccountsMenuFragment.MenuListener {
    /**
     * Set in onCreateView from the component holder, before the avatar presenter is built with it.
     */
    lateinit var userProfileRepository: UserProfileRepository
    lateinit var avatarUploadPresenter: AvatarUploadPresenter
    lateinit var childRouterFragment: RouterFragment
    /**
     * Holds every subscription made in onViewCreated; it is cleared rather than disposed in
     * onDestroyView, so the same bag takes new subscriptions when the view is created again.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The factory lambda runs on first access, so viewModel must not be read before onCreateView
     * has assigned viewModelProvider.
     */
    val viewModel: MoreViewModel by viewModels { viewModelProvider }
    /**
     * Taken once at construction and used by the online view, customer service, sign-in and logout
     * logic.
     */
    val settings = AppGraph.get().getAppConfiguration()
    /**
     * Set in onViewCreated before any child router work; it decides toolbar hiding, divider
     * visibility and menu tinting.
     */
    var isMasterDetail = false
    /**
     * Read from the service manager on every access, so it follows the current active service and
     * is null when there is none.
     */
    override val service: Service?
        get() = viewModel.serviceManager.getActiveService()

    /**
     * Looked up afresh on each read inside the profile photo group of the current view.
     */
    override val avatarView: ImageView
        get() = (view?.findViewById<ViewGroup>(R.id.profile_photo) as ViewGroup).findViewById(R.id.avatar_image)

    /** Resolves configured menu item types to their menu entries */
    val menuItemHelper = NavigationMenu(pageController)

    /** Shows the progress view in place of the button or the other way round */
    fun showProgress(button: View, progress: View, inProgress: Boolean) {
        if (inProgress) {
            button.visibility = View.GONE
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
            button.visibility = View.VISIBLE
        }
    }

    /**
     * Enables the button only while connected and colors it green then, light grey otherwise; runs
     * on every connectivity change and every sign-in redraw.
     */
    fun applyButtonTextColor(view: TextView) {
        view.isEnabled = NetworkUtils.isConnected()
        view.setTextColor(
            ContextCompat.getColor(
                view.context,
                if (NetworkUtils.isConnected()) R.color.pressreader_main_green else R.color.grey_light_9
            )
        )
    }

    /**
     * False in the master-detail layout, true otherwise.
     */
    override val isEnabled: Boolean
        get() = !isMasterDetail

    /**
     * The last fragment in the child router's stack is taken as the one on top; null when the
     * stack is empty or that fragment is not a BaseFragment.
     */
    val topFragment: BaseFragment?
        get() = if (childRouterFragment.hasFragments()) {
            childRouterFragment.getFragmentStack().last() as? BaseFragment
        } else null

    /**
     * Back goes to the child router only when it has at least one back stack entry; otherwise
     * false lets the caller handle it.
     */
    override fun handleBack(): Boolean {
        return if (childRouterFragment.backstackCount >= 1) {
            childRouterFragment.handleBack()
        } else false
    }

    override fun onResume() {
        super.onResume()
        // Marks More as the current tab on each resume, then refreshes children so they match the
        // current layout mode.
        navController.setCurrentTab(this, NavigationTabs.TabType.MORE)
        if (childRouterFragment.hasFragments()) {
            updateChildArguments()
        }
    }

    /**
     * Pushes the layout mode into children already in the router: settings screens get hideToolbar
     * equal to isMasterDetail, account details screens show their toolbar only outside
     * master-detail, and other types are left alone. Example: with isMasterDetail true a settings
     * screen gets hideToolbar = true and a details toolbar becomes GONE.
     */
    fun updateChildArguments() {
        for (fragment in childRouterFragment.getFragmentStack()) {
            when (fragment) {
                is SettingsFragment -> fragment.arguments = fragment.args.apply {
                    putBoolean("hideToolbar", isMasterDetail)
                }
                is AccountDetailsFragment -> {
                    // The cast expects the details screen's binding to be the account details
                    // binding.
                    val binding = fragment.dataBinding as DetailsBinding
                    binding.toolbar.visibility = if (!isMasterDetail) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The presenter below needs userProfileRepository and viewModel, so this block has to run
        // first.
        ComponentHolder.instance?.component?.let {
            viewModelProvider = it.viewModelFactoryProvider.get()
            userProfileRepository = it.userProfileRepositoryProvider.get()
        }
        // The presenter gets the service that is active when the view is created.
        avatarUploadPresenter = AvatarUploadPresenter(
            this, userProfileRepository,
            viewModel.serviceManager.getActiveService(), activity
        )
        return inflater.inflate(R.layout.oem_more, container, false)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A clickable root consumes taps so they do not reach views beneath this fragment.
        view.isClickable = true

        isMasterDetail = (view.findViewById<View>(R.id.master_detail) != null)

        // The child router is the fragment inside child_fragment_container; its back stack
        // listener goes through FragmentReattachLambda with this view and fragment.
        childRouterFragment = view.findViewById<FragmentContainerView>(R.id.child_fragment_container).getFragment()
        childRouterFragment.setBackstackListener(ActionHolder().apply {
            action(FragmentReattachLambda(view, this@MoreFragment))
        })

        // In master-detail the detail pane is filled when the router is empty: AboutFragment when
        // OEM mode is on and settings are off, SettingsFragment otherwise.
        if (isMasterDetail) {
            if (!childRouterFragment.hasFragments()) {
                val topFragment = topFragment
                fun startupFragmentClass() = AppGraph.get().getAppConfiguration().let {
                    if (it.oem.enabled && !it.features.settingsEnabled) {
                        AboutFragment::class.java
                    } else {
                        SettingsFragment::class.java
                    }
                }
                // A top fragment already of the startup class is reused; otherwise a new instance
                // is made by reflection, and a settings instance gets hideToolbar.
                val bottomFragment: BaseFragment =
                    if (topFragment != null && topFragment.javaClass == startupFragmentClass()) {
                        topFragment
                    } else {
                        val startupFragment = startupFragmentClass().newInstance()
                        if (startupFragment is SettingsFragment) {
                            startupFragment.arguments = startupFragment.args.apply {
                                putBoolean("hideToolbar", isMasterDetail)
                            }
                        }
                        startupFragment
                    }
                // The stack is rebuilt only with more than one back stack entry and a top fragment
                // of another class; otherwise the startup screen is just shown.
                val refreshContent = childRouterFragment.backstackCount > 1 &&
                        topFragment != null &&
                        topFragment.javaClass != startupFragmentClass()
                if (refreshContent) {
                    // Rebuild the back stack with the startup fragment at the bottom
                    val fragments = ArrayList<BaseFragment>()
                    fragments.addAll(childRouterFragment.getFragmentStack().map { it as BaseFragment })
                    // The first copied entry is replaced by the startup screen, then every
                    // fragment is added again in order, each under its own back stack name from
                    // instanceId, all in one transaction.
                    fragments[0] = bottomFragment
                    val transaction = childRouterFragment.childFragmentManager.beginTransaction()
                    for (fragment in fragments) {
                        EmptyBackstackLambda.instance.invoke(transaction)
                        transaction.add(childRouterFragment.containerId, fragment)
                        transaction.addToBackStack(fragment.instanceId)
                    }
                    transaction.commit()
                } else {
                    childRouterFragment.showFragment(bottomFragment)
                }
            }
        }

        // Runs in both layouts so children restored after recreation match the current mode.
        if (childRouterFragment.hasFragments()) {
            updateChildArguments()
        }

        /** Button for opening the configured online view URL */
        if (settings.general.onlineView.location == AppConfiguration.OnlineViewLocation.More &&
            settings.general.onlineView.url.isNotEmpty()
        ) {
            view.findViewById<TextView>(R.id.button_online_view_title).text =
                settings.general.onlineView.title
            val onlineViewButton = view.findViewById<View>(R.id.button_online_view)
            onlineViewButton.setOnClickListener(MoreClickAction(0, this))
        } else {
            // Hidden when the location is not More or the url is empty.
            view.findViewById<View>(R.id.button_online_view).visibility = View.GONE
        }

        val appConfiguration = AppGraph.get().getAppConfiguration()
        // Settings is hidden only when OEM mode is on and settings are disabled, the same rule
        // that picks AboutFragment as the startup screen.
        if (!(appConfiguration.oem.enabled &&
                    !appConfiguration.features.settingsEnabled)) {
            view.findViewById<View>(R.id.button_settings).setOnClickListener(
                MoreClickHandler(0, this))
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }

        view.findViewById<View>(R.id.button_feedback).setOnClickListener(
            FeedbackClickListener(view, this))

        view.findViewById<View>(R.id.button_about).setOnClickListener(
            AboutClickHandler(0, this))

        /** If customer service configured show button */
        settings.account.also {
            // Hidden when customer service is off or both support email and url are null or empty;
            // the click listener is set either way.
            if (!settings.customerService.enabled || (it.supportEmail.isNullOrEmpty() &&
                        it.supportUrl.isNullOrEmpty())
            ) {
                view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
            }
        }
        view.findViewById<View>(R.id.button_customer_service).setOnClickListener(
            CustomerServiceClickListener(1, this))

        // Handlers touch views, so each stream is observed on the main thread; a service change
        // redraws the account and sign-in controls, a user id change only the sign-in controls.
        viewModel.serviceFlow.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { updateAccountButton(view); updateSignInButton(view) }
            .also { d ->
                disposables.add(d)
            }
        viewModel.userIdFlow.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { updateSignInButton(view) }
            .also { d ->
                disposables.add(d)
            }

        // Each titleFlow emission starts a logout.
        viewModel.titleFlow.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { logout() }
            .also { d ->
                disposables.add(d)
            }

        // Connectivity changes re-evaluate the sign-in button; the subscription joins the same bag
        // so it ends with the view.
        NetworkUtils.subscribeToConnectivity {
            val signinButton = view.findViewById<TextView>(R.id.sign_in_button)
            applyButtonTextColor(signinButton)
        }.also {
            disposables.add(it)
        }

        val defaultMenuLayout = view.findViewById<LinearLayout>(R.id.selectable_buttons)
        val configuredMenuLayout =
            view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)

        // With a nav bar configuration the fixed menu is hidden and emptied and the configurable
        // layout is filled from the folded items; without one the reverse happens and the fixed
        // dividers show only in master-detail.
        if (NavBarConfiguration.isConfigExists()) {
            defaultMenuLayout.visibility = View.GONE
            defaultMenuLayout.removeAllViews()
            configuredMenuLayout.visibility = View.VISIBLE

            val foldedItems = NavBarConfiguration.foldedItems
            // Items with a null type are skipped; a type missing from menuItemHelper.tabs gives a
            // null entry, which adds no row. wasLastItem holds only for the final index: with
            // three items only i = 2, and that row gets no divider.
            foldedItems?.forEachIndexed { i, item ->
              item.type?.let {
                  val menuItem = menuItemHelper.tabs[it.name]
                  val wasLastItem = foldedItems.size - 1 == i
                  generateMenuItemFromConfiguration(
                      conf = item,
                      menuItem = menuItem,
                      needToShowDivider = wasLastItem,
                      view = view)
              }
            }
            highlightCurrentTab(view)

        } else {
            defaultMenuLayout.visibility = View.VISIBLE
            configuredMenuLayout.visibility = View.GONE
            configuredMenuLayout.removeAllViews()
            arrayOf<View>(
                view.findViewById(R.id.divider),
                view.findViewById(R.id.divider1),
                view.findViewById(R.id.divider3),
                view.findViewById(R.id.divider4),
                view.findViewById(R.id.divider5),
            ).forEach {
                it.visibility = if (isMasterDetail) View.VISIBLE else View.GONE
            }

        }

        // Draws the controls from the current state without waiting for a stream emission, then
        // tints the entry of the visible child screen.
        updateSignInButton(view)
        updateAccountButton(view)
        /** Update highlight tab on recreating view */
        highlightCurrentTab(view)
    }

    /**
     * The button is visible when accounts are enabled and not disabled in general, the user is
     * authorized or the account is available without sign-in, and OEM mode does not turn sign-in
     * off. Separately, it is clickable, enabled and opaque only while a service is active, else
     * half transparent. Example: enabled account, availableWithoutSignIn true and no active
     * service give a visible, disabled button at alpha 0.5.
     */
    fun updateAccountButton(view: View) {
        val isServiceActive = service != null
        val accountButton = view.findViewById<FrameLayout>(R.id.button_account)
        // The lookup is handled as nullable, so a layout without button_account is skipped.
        accountButton?.let {
            val configuration = viewModel.appConfiguration
            val account = configuration.account
            val isAccountVisible = account.enabled && !configuration.general.accountsDisabled &&
                    (account.availableWithoutSignIn ||
                            viewModel.serviceManager.getActiveService()?.isAuthorized() == true) &&
                    !(configuration.oem.enabled && !configuration.features.signInEnabled)
            it.visibility = if (isAccountVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            it.isClickable = isServiceActive
            it.isEnabled = isServiceActive
            it.alpha = if (isServiceActive) 1f else 0.5f

            it.setOnClickListener(AccountClickListener(2, this))
        }
    }

    /**
     * Builds one row for a configured item and appends it to the configurable layout; nothing is
     * added when no default entry matched.
     */
    private fun generateMenuItemFromConfiguration(
        conf: MenuItem,
        menuItem: DefaultMenuItem?,
        needToShowDivider : Boolean,
        view: View) {

        if (menuItem != null) {
            val v = LayoutInflater.from(activity).inflate(R.layout.oem_more_menu_item,
                view.findViewById<ViewGroup>(R.id.selectable_buttons_configurable), false
            ).also {
                // The row takes the default entry's id, so lookups by that id reach this row.
                it.id = menuItem.id
            }
            v.findViewById<ImageView>(FacebookR.id.icon).apply {
                // An icon resolved by menuItemHelper from the configured name wins over the
                // default entry's icon; either is tinted with colorOnSecondary.
                setImageResource(
                    conf.icon?.let { menuItemHelper.resolveIcon(v.context, it) }?.icon
                        ?: menuItem.icon.icon
                )
                setColorFilter(ContextCompat.getColor(v.context, R.color.colorOnSecondary))
            }
            try {
                // A configured title is looked up as a string resource name after removing a
                // leading "PR.Android.", so "PR.Android.settings" looks up string "settings";
                // without one the default title is used. An unknown name gives identifier 0,
                // setText then throws NotFoundException and the raw title is shown.
                v.findViewById<TextView>(FacebookR.id.text)
                    .setText(conf.title?.let { title ->
                        v.resources.getIdentifier(
                            if (title.startsWith("PR.Android.")) title.substringAfter("PR.Android.") else title,
                            "string",
                            requireActivity().packageName)
                    } ?: menuItem.title)
            } catch (e: Resources.NotFoundException) {
                v.findViewById<TextView>(FacebookR.id.text).text = conf.title
            }

            val divider = v.findViewById<View>(R.id.divider)
            // Dividers show only in master-detail and never under the last row.
            divider.visibility = if (!needToShowDivider && isMasterDetail) {
                View.VISIBLE
            } else {
                View.GONE
            }
            v.setOnClickListener(MenuItemClickListener(menuItem,this,
                conf, view, v))
            val menuView = view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
            menuView.addView(v)
        }
    }

    /**
     * A result goes first to the avatar presenter, then to the top child screen if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        avatarUploadPresenter.onActivityResult(requestCode, data)
        topFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNavigateUp() {
        // On tablets up-navigation is ignored; elsewhere the child router goes up.
        if (DisplayUtils.isTablet()) {
            return
        }
        childRouterFragment.navigateUp()
    }

    /**
     * Hides the sign-in button and photo when accounts are disabled or OEM mode turns sign-in off,
     * yet still sets their text and listeners. An authorized service gets a sign-out label whose
     * listener swaps in the progress bar, plus its avatar with upload on click; otherwise a
     * sign-in label and a placeholder.
     */
    fun updateSignInButton(view: View) {
        val viewModel = viewModel
        val service = viewModel.serviceManager.getActiveService()
        val signInButton = view.findViewById<TextView>(R.id.sign_in_button)
        val signInProgress = view.findViewById<ProgressBar>(R.id.sign_in_progress)
        val profilePhoto = view.findViewById<AvatarView>(R.id.profile_photo)
        if (settings.general.accountsDisabled || (settings.oem.enabled &&
           ! settings.features.signInEnabled)
        ) {
            signInButton.visibility = View.GONE
            profilePhoto.visibility = View.GONE
        }
        applyButtonTextColor(signInButton)
        updateProfileName(view)

        if (service?.isAuthorized() == true) {
            signInButton.setText(R.string.sign_out)
            signInButton.setOnClickListener(
                LoadClickListener(this,signInButton, signInProgress))
            profilePhoto.showAvatar(service.getUserId(), service.avatarUrl)
            profilePhoto.setOnClickListener(AvatarUploadClickListener(this))
        } else {
            signInButton.setText(R.string.sing_in)
            signInButton.setOnClickListener(
                ActionClickListener(0, this)
            )
            profilePhoto.showPlaceholder()
            profilePhoto.setOnClickListener(
                AvatarPlaceholderClickListener()
            )
        }
    }

    /**
     * The name falls back in order: full name from user info, then display name, then user name,
     * taking the first that is not null or blank. Example: blank full name and display name
     * "Reader" show "Reader". Without an authorized service the name is cleared and hidden.
     */
    fun updateProfileName(view: View) {
        val service = viewModel.serviceManager.getActiveService()
        val profileName = view.findViewById<TextView>(R.id.profile_name)

        if (service?.isAuthorized() == true) {
            val serviceManager = viewModel.serviceManager
            val accountTitle = when {
                serviceManager.getActiveService()?.userInfo?.getFullName().isNullOrBlank().not() -> {
                    serviceManager.getActiveService()?.userInfo?.getFullName()
                }

                serviceManager.getActiveService()?.displayName.isNullOrBlank().not() -> {
                    serviceManager.getActiveService()?.displayName
                }

                else -> {
                    serviceManager.getActiveService()?.userName
                }
            }
            profileName.text = accountTitle
            profileName.visibility = View.VISIBLE
        } else {
            profileName.text = ""
            profileName.visibility = View.GONE
        }
    }

    /**
     * Starts web auth logout only when a client id is configured, using the configured domain and
     * the app's scheme string; the callbacks take no action.
     */
    fun logout() {
        if (settings.getAuth0Config().getClientId().isNotEmpty() == true) {
            WebAuthProvider.logout(
                Auth0(settings.getAuth0Config().getClientId(), settings.getAuth0Config().getDomain())
            )
                .withScheme(requireActivity().getString(R.string.scheme))
                .start(requireActivity(), object : Callback<Void?, AuthenticationException> {
                    override fun onSuccess(result: Void?) {
                    }

                    override fun onFailure(error: AuthenticationException) {
                    }
                })
        }
    }

    /** A screen was attached to the child router: the menu highlights the entry of the screen shown. */
    fun onChildFragmentAttached(view: View) {
        // Posting runs the highlight on a later main-thread pass rather than inside the attach
        // callback.
        view.post { highlightCurrentTab(view) }
    }

    fun highlightCurrentTab(view: View) {
        // An empty back stack counts as settings shown. The top child class picks a button:
        // library, account for details or auto delivery, about, customer service; any other class,
        // null included, picks settings.
        val tabClass = if (childRouterFragment.backstackCount == 0) {
            SettingsFragment::class.java
        } else {
            childRouterFragment.topBaseFragment?.javaClass
        }
        val button: View = when (tabClass) {
            OemMyLibraryFragment::class.java -> view.findViewById(R.id.tab_my_library)
            AccountDetailsFragment::class.java,
            AutoDeliveryFragment::class.java -> view.findViewById(R.id.button_account)
            AboutFragment::class.java -> view.findViewById(R.id.button_about)
            CustomerServiceFragment::class.java -> view.findViewById(R.id.button_customer_service)
            else -> view.findViewById(R.id.button_settings)
        }

        // The tinted buttons are the children of whichever menu layout is in use.
        val layout = if (NavBarConfiguration.isConfigExists()) {
            view.findViewById<LinearLayout>(R.id.selectable_buttons_configurable)
        } else {
            view.findViewById<LinearLayout>(R.id.selectable_buttons)
        }
        highlightSelectedButton(button, layout)
    }

    /** Special for master detail layout
     * selected tab still visible after open details screen
     * so we need to manually highlight selected tabs in menu
     * */
    fun highlightSelectedButton(
        button: View?,
        container: ViewGroup,
    ) {
        // Only in master-detail: each child of the container gets colorPrimary when it is the
        // given button and the default color otherwise, so a button outside the container leaves
        // every row default.
        if (isMasterDetail) {
            container.children.forEach { view ->
                val defaultColor = when {
                    isMasterDetail -> {
                        q60.b(
                            view.context,
                            R.color.colorSecondary
                        )
                    }
                    else -> Color.TRANSPARENT
                }
                val color = when {
                    view == button -> {
                        view.resources.getColor(R.color.colorPrimary)
                    }
                    else -> defaultColor
                }
                view.setBackgroundColor(color)
            }
        }
    }


    /**
     * No action here; redraws come from the view-model streams.
     */
    override fun onServiceChanged(service: Service?) {
    }

    override fun onDetailsChanged() {
    }

    /**
     * Shows nothing without an activity or an active service; the early return leaves the whole
     * method. Device activation services get a reset activation title, others sign out, with the
     * service's account description as message; Yes passes this fragment, the activity and the
     * service to LogoutDialogListener.
     */
    override fun showSignOutDialog() {
        var builder: AlertDialog.Builder?
        val activity = activity
        val service = service

        activity?.let {
            if (service == null) return
            builder = AlertDialog.Builder(it, R.style.Theme_Pressreader_Info_Dialog_Alert)
            builder?.run {
                val title = when {
                    service.isDeviceActivation() -> getString(R.string.reset_activation)
                    else -> getString(R.string.sign_out)
                }

                setTitle(title)
                setMessage(service.getAccountDescription())

                setPositiveButton(R.string.btn_yes,
                    LogoutDialogListener(this@MoreFragment, it, service))
                setNegativeButton(R.string.btn_no,
                    DismissDialogListener(this@MoreFragment))
            }

            builder?.show()
        }
    }

    override fun showDeleteAccountDialog() {
        val builder: AlertDialog.Builder?
        val activity = activity
        // The service for deletion comes from kr_2.a(), not from the service manager; with no such
        // service or no activity no dialog appears. Yes goes to DeleteAccountClickListener, No to
        // DisableSettingClickListener.
        val service = kr_2.a()

        if (service == null || activity == null) return
        builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
        builder.run {
            setTitle(R.string.delete_account_confirmation_title)
            setMessage(R.string.delete_account_confirmation_body)

            setPositiveButton(R.string.btn_yes,
                DeleteAccountClickListener(
                    this@MoreFragment, activity, service))
            setNegativeButton(R.string.btn_no,
                DisableSettingClickListener(this@MoreFragment))
        }


        builder.show()
    }

}
