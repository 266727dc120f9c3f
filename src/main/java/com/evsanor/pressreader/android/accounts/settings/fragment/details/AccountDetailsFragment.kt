/*
 * Shows the details screen for one account service and routes what the user does on it. In
 * bindViews, the service id from the arguments selects a service. That service's flags and the app
 * configuration seed the view model's state. Click listeners send actions into the view model. Two
 * collectors tied to the view lifecycle then read back its state, to redraw the rows, and its
 * actions, to navigate, ask the menu host for a dialog, upload an avatar or show a toast. onAttach
 * must run first, because it fills the lateinit factory that the lazy view model reads.
 */
package com.evsanor.pressreader.android.accounts.settings.fragment.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import accountdata.AccountRepository
import accountnav.SettingsNavigator
import injection.AccountsComponent
import injection.DaggerAccountsComponent
import avatar.AvatarContainer
import imagepicker.ActivityResultHandler
import app.navigation.NavigationTabs
import app.dialogs.NetworkUtils
import social.SocialAccount

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.databinding.AccountDetailsBinding
import com.evsanor.pressreader.android.accounts.databinding.AccountInfoRowBinding
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment
import com.evsanor.pressreader.android.fragment.BaseBindingFragment

import kotlinx.coroutines.launch

class AccountDetailsFragment : BaseBindingFragment<AccountDetailsBinding>(), AvatarContainer {

    /**
     * The factory is read when viewModel is first accessed, so viewModelProvider must already be
     * set by onAttach, or the lateinit access throws.
     */
    private val viewModel by viewModels<AccountDetailsViewModel> { viewModelProvider }
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var settingsNavigator: SettingsNavigator
    lateinit var accountRepository: AccountRepository
    var activityResultHandler: ActivityResultHandler? = null

    interface DetailsListener {
        fun onDetailsChanged()
        val isEnabled: Boolean
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountDetailsBinding
        get() = AccountDetailsBinding::inflate

    override fun AccountDetailsBinding.bindViews() {
        // With no arguments these are null or false, and Bundle.getLong yields 0 for a missing
        // key, so an absent id still reaches findById.
        val serviceId = arguments?.getLong("service_id")
        val needShowAvatar = arguments?.getBoolean("need_show_avatar") ?: false
        val hideToolbar = arguments?.getBoolean("hide_toolbar") ?: false

        with(viewModel) {
            // The found service is stored on the view model first, because the state copy below
            // reads viewModel.service several times.
            service = serviceManager.findById(serviceId)
            with(state.value) {
                // A null service makes this null == false, which is false, so only a found,
                // registered service counts as signed in.
                val isUserSignedIn = viewModel.service?.isUnregistered() == false
                updateState(
                    copy(
                        needShowAvatar = needShowAvatar,
                        service = viewModel.service,
                        needShowToolbar = !hideToolbar,
                        isUserSignedIn = isUserSignedIn,
                        isDeleteAccountAvailable = with(appConfiguration.features) {
                            // All four configuration checks must pass before the service is
                            // checked; the trailing == true turns a null service into false.
                            isDeleteAccountEnabled && !isRestrictedMode && !isManagedMode && !isReadOnlyMode
                        } && viewModel.service?.run {
                            // Connectivity is sampled once here, so the value reflects the network
                            // at bind time only.
                            isAccountDeletionAllowed && !isUnregistered() && NetworkUtils.isInternetAvailable()
                        } == true,
                        isChangePasswordEnabled = appConfiguration.accountSettings.isChangePasswordEnabled,
                        isResetPasswordEnabled = appConfiguration.accountSettings.isResetPasswordEnabled,
                        isServiceReachable = viewModel.service?.run {
                            // Reachable means connected and then either opted out, which skips the
                            // reachability check, or available per serviceReachability; a null
                            // service gives false.
                            isConnected && (isOptOut || serviceReachability.isAvailable(this))
                        } == true,
                        isServiceOptOut = viewModel.service?.isOptOut == true,
                        isEmailBlockVisible = !appConfiguration.general.isLimited &&
                                (appConfiguration.features.isNewsDigestEnabled ||
                                        appConfiguration.features.isOffersAndPromotionsEnabled),
                        isNewsDigestVisible = !appConfiguration.general.isLimited,
                        isCreditValid = !appConfiguration.general.isLimited,
                        isOffersAndPromotionsVisible = !appConfiguration.general.isLimited
                    )
                )
            }
            refresh()
        }

        with(binding) {
            with(toolbar) {
                setNavigationOnClickListener { activity?.onBackPressed() }
                setNavigationOnClickListener { parentFragmentManager.popBackStack() }
            }
            deleteAccountBlock.setOnClickListener { handleAction(AccountDetailsAction.DeleteAccountClicked) }
            avatar.setOnClickListener { handleAction(AccountDetailsAction.AvatarClicked) }
            btnTakePhoto.setOnClickListener { handleAction(AccountDetailsAction.TakePhotoClicked) }
            signOutBlock.setOnClickListener { handleAction(AccountDetailsAction.SignOutClicked) }
            autodeliveryActionView.setOnClickListener {
                handleAction(
                    AccountDetailsAction.AutodeliveryClicked
                )
            }
            deviceManagementActionView.setOnClickListener {
                handleAction(
                    AccountDetailsAction.DeviceManagementClicked
                )
            }
            offlineBlock.setOnClickListener { handleAction(AccountDetailsAction.OfflineClicked) }
        }
        with(viewModel) {
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                // Collection stops when the view falls below STARTED and resumes on return, so no
                // binding updates run while the screen is stopped.
                stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    state.collect { accountState ->
                        binding.toolbar.isVisible = accountState.needShowToolbar
                        binding.avatarContainer.isVisible = accountState.needShowAvatar
                        binding.deleteAccountBlock.isVisible = accountState.isDeleteAccountAvailable
                        binding.emailConsentBlock.isVisible = accountState.isEmailBlockVisible
                        // This must precede showState, which keeps the first child of
                        // infoContainer and clears the rest, relying on it being the service name
                        // row.
                        addServiceName(accountState.service)
                        showState(accountState)
                    }
                }
            }
            val actionsOwner = viewLifecycleOwner
            actionsOwner.lifecycleScope.launch {
                actionsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    actions.collect { message ->
                        // the sign-out and delete rows come back as effects: the menu's host asks to confirm them
                        when (message) {
                            AccountDetailsAction.SignOutClicked -> findMenuListener()?.showSignOutDialog()
                            AccountDetailsAction.DeleteAccountClicked -> findMenuListener()?.showDeleteAccountDialog()
                            AccountDetailsAction.AutodeliveryClicked -> openAutoDelivery()
                            AccountDetailsAction.DeviceManagementClicked -> routerFragment?.push(DeviceManagementFragment())
                            AccountDetailsAction.AvatarClicked, AccountDetailsAction.TakePhotoClicked -> changeAvatar()
                            // the service's offline (single-title) mode, its reachability checked again
                            AccountDetailsAction.OfflineClicked -> viewModel.sendEvent(AccountDetailsEvent.Stop)
                            else -> {}
                        }
                        // Only Error actions produce a toast; for every other action the elvis
                        // returns from this collect lambda, ending that emission silently.
                        Toast.makeText(requireContext(), (message as? AccountDetailsAction.Error)?.message ?: return@collect, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // Marks the accounts tab as the current one for this fragment.
        navController.setCurrentTab(this@AccountDetailsFragment, NavigationTabs.TabType.ACCOUNTS)
        // With a null dialogRouter no listener is registered, and results under this key never
        // trigger a refresh.
        dialogRouter?.setFragmentResultListener("account_update_key") { _, _ -> viewModel.refresh() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the component to be this generated implementation; any other type
        // throws ClassCastException here.
        val diComponent = AccountsComponent.component as DaggerAccountsComponent.AccountsComponentImpl
        viewModelProvider = diComponent.viewModelsProvider.get()
        accountRepository =
            AccountRepository(diComponent.component.accountService())
        settingsNavigator = diComponent.mainMenuProvider.get()
    }

    fun addInfoRow(layout: LinearLayout, title: String, description: String): LinearLayout {
        // The row is inflated without a parent and gets layout params from addView below.
        val rowBinding = AccountInfoRowBinding.inflate(LayoutInflater.from(context))
        rowBinding.titleText.text = title
        rowBinding.descriptionText.text = description
        // An empty description hides its text view, which is how unlinked social providers show a
        // title only.
        rowBinding.descriptionText.isVisible = description.isNotEmpty()
        val row = rowBinding.root
        layout.addView(row)
        return row
    }

    fun findMenuListener(): AccountsMenuFragment.MenuListener? {
        mainRouter?.let { router ->
            for (fragment in router.routedFragments()) {
                if (fragment is AccountsMenuFragment.MenuListener) {
                    return fragment
                }
            }
        }
        return null
    }

    /** The account's auto-delivery subscriptions, over this screen in its router. */
    private fun openAutoDelivery() = routerFragment?.push(AutoDeliveryFragment().apply {
        arguments = android.os.Bundle().apply {
            // The id is passed only for a known service, otherwise the auto-delivery screen
            // receives no service_id.
            this@AccountDetailsFragment.viewModel.service?.let { putLong("service_id", it.id) }
            // The flag is read under hide_toolbar and passed on under hideToolbar, defaulting to
            // false.
            putBoolean("hideToolbar", this@AccountDetailsFragment.arguments?.getBoolean("hide_toolbar") ?: false)
        }
    })

    fun handleAction(
        action: AccountDetailsAction
    ) {
        // Actions are not handled here; whatever the view model emits on its actions flow is
        // turned into UI work by the collector in bindViews.
        viewModel.dispatch(action)
    }

    fun showSocialAccountMenu(socialAccount: SocialAccount, title: String, url: String?) {
        // Item 2 (open) is added only when a url exists; item 1 (unlink) is always present.
        val menu = PopupMenu(activity, binding.socialAccountsContainer)
        if (url != null) {
            menu.menu.add(0, 2, 0, title)
        }
        menu.menu.add(0, 1, 0, R.string.unlink)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> handleAction(AccountDetailsAction.UnlinkSocialAccount(socialAccount))
                2 -> handleAction(AccountDetailsAction.OpenSocialAccount(socialAccount))
            }
            // Returning true marks every click as consumed, including ids other than 1 and 2.
            true
        }
        menu.show()
    }

    fun addServiceName(service: Service?) {
        // The service name row is added only once.
        if (binding.infoContainer.childCount > 0) {
            return
        }
        val view = SettingsPropertyView(requireContext())
        view.name.text = getString(R.string.account_service_name)
        view.value.text = service?.name
        binding.infoContainer.addView(view)
    }

    /**
     * What the state holds, under the service name: the profile (name, e-mail), the subscription
     * status and bundles, the linked accounts, and the consent switches as the loaded settings say.
     */
    private fun showState(state: app.account.details.AccountDetailsState) {
        val info = binding.infoContainer
        // Index 0, the service name row, is kept and every later row removed, so each emission
        // rebuilds rather than appends; 5 children leave 1.
        info.removeViews(1, info.childCount - 1)
        state.userInfo?.let {
            addInfoRow(info, getString(R.string.account_name), it.getFullName())
            addInfoRow(info, getString(R.string.email), it.email.orEmpty())
        }
        state.subscriptionStatus?.let {
            addInfoRow(info, getString(R.string.account_status),
                if (it.hasSubscription) it.subscriptionName.orEmpty() else getString(R.string.subscriptions_no_subscriptions_title))
        }
        state.userBundleProducts.filterNotNull().forEach { addInfoRow(info, getString(R.string.subscription_plan), it.bundleProduct.title.orEmpty()) }
        binding.socialAccountsContainer.removeAllViews()
        state.socialSignInProviders.filterNotNull().forEach {
            // The title is the provider id; the description is the linked profile's provider, or
            // empty when that id has no linked profile.
            addInfoRow(binding.socialAccountsContainer, it.id, state.linkedSocialProfiles[it.id]?.provider.orEmpty())
        }
        // EmailToggled sets the news digest and NewsToggled the offers, as the view model applies them
        val news = binding.emailConsentBlock.findViewById<android.widget.CompoundButton>(R.id.account_news_digest_switch)
        val offers = binding.emailConsentBlock.findViewById<android.widget.CompoundButton>(R.id.account_offers_switch)
        // Listeners are detached before isChecked is set, so restoring the loaded values does not
        // send toggle events back, and reattached below.
        news.setOnCheckedChangeListener(null)
        offers.setOnCheckedChangeListener(null)
        news.isChecked = state.userInfo?.newsDigestEnabled == true
        offers.isChecked = state.userInfo?.promotionalEnabled == true
        // Both switches stay hidden until user info is loaded, whatever the configuration flags
        // allow.
        news.isVisible = state.isNewsDigestVisible && state.userInfo != null
        offers.isVisible = state.isOffersAndPromotionsVisible && state.userInfo != null
        news.setOnCheckedChangeListener { _, on -> viewModel.sendEvent(AccountDetailsEvent.EmailToggled(on)) }
        offers.setOnCheckedChangeListener { _, on -> viewModel.sendEvent(AccountDetailsEvent.NewsToggled(on)) }
    }

    /** As the More tab's avatar (AvatarUploadClickListener): the picker opens, the picked image goes up for this account. */
    private fun changeAvatar() {
        // This only works when the menu listener is the More fragment with a presenter; otherwise
        // the click does nothing.
        val presenter = (findMenuListener() as? com.evsanor.pressreader.android.oem.fragment.more.MoreFragment)?.avatarUploadPresenter ?: return
        // The service is set before uploadAvatar so that the upload targets this screen's account.
        presenter.service = viewModel.service
        presenter.uploadAvatar()
    }

    /**
     * Hands the avatar image view to code that works through AvatarContainer.
     */
    override fun getAvatarView(): ImageView = binding.avatar

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are dropped before the handler sees them.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        activityResultHandler?.let {
            // The handler gets the first claim; a true return means it consumed the result and
            // nothing else runs.
            if (it.handleActivityResult(requestCode, data)) {
                return
            }
        }

        // Avatar image results that the handler did not consume.
        if (
            requestCode == 2000 || requestCode == 20002
        ) {
            // Either of these two request codes tells the view model the avatar changed.
            handleAction(AccountDetailsAction.AvatarUpdated)
        }
    }
}
