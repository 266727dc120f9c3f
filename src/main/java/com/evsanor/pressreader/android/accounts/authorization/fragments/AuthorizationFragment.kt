/*
 * Runs a sign-in screen whose ViewFlipper holds an onboarding page with provider buttons, an
 * e-mail/password/client-name form and a password-recovery page. When the binding is created, the
 * arguments are copied into the view model, and the view model's state and notification flows are
 * collected while the view is started. Those flows drive loading indicators, provider buttons,
 * dialogs and completion. Choosing a provider either slides to the form or runs the provider's own
 * authorization, followed by an AuthorizationManager. Every exit goes through finishWithResult,
 * and field injection in onAttach must happen before the view model is first touched.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.di2.AppContainer
import app.authorization.AuthorizationManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.databinding.AuthorizationFormBinding
import com.evsanor.pressreader.android.accounts.databinding.AuthorizationSocialBinding
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import app.dialogs.ConnectionErrorDialog
import dialogs.UserNotification
import display.DisplayUtils
import email.EmailProvider
import forms.FormUtils
import injection.AccountsComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.LegalLinks
import app.navigation.NavigationController
import app.navigation.NavigationHost
import navigation.RouterCallback
import social.SocialProvider
import app.ui.callbacks.AuthProviderClickListener
import app.ui.callbacks.DialogClickListener
import androidx.appcompat.app.AlertDialog
import app.text.StringUtils
import views.hide
import views.show
import javax.inject.Inject

/**
 * Implements ConsentListener so that the consent dialog, shown as this fragment's child, can
 * report back through onConsentAction.
 */
class AuthorizationFragment : BaseDialogBindingFragment<AuthorizationSocialBinding>(),
    EmailConsentFragment.ConsentListener {

    /**
     * The factory that the viewModels delegate reads lazily. It is injected in onAttach, so any
     * access to viewModel before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var userNotification: UserNotification

    val viewModel by viewModels<AuthorizationViewModel>(
        factoryProducer = { viewModelProvider }
    )

    /**
     * Declared lateinit and never assigned in this class, so reading it here would throw.
     */
    lateinit var userAuthorizer: AuthorizationManager

    /**
     * Bound in onBindingCreated from the same root view as the main binding, so the form's views
     * live inside that layout. Any use before that method runs throws.
     */
    lateinit var authorizationForm: AuthorizationFormBinding

    /**
     * Set only by skipOnboarding. It guards against removing a second flipper page, and it
     * controls the toolbar skip button in updateDialogButtons.
     */
    var onboardingSkipped = false

    /**
     * Bundle key under which onSaveInstanceState stores the id of the flipper page being shown.
     */
    val restoreViewStateKey = "Restore_View_State_Key"

    /**
     * Request code passed when the sign-up screen is opened from onProviderSelected.
     */
    val trialRequestCode = 2099

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> AuthorizationSocialBinding =
        AuthorizationSocialBinding::inflate

    /**
     * Runs each time the binding is created. Its steps are order-sensitive: view-model flags are
     * set from arguments before any later check reads them, and authorizationForm is bound before
     * the listeners and prefills use it.
     */
    override fun AuthorizationSocialBinding.onBindingCreated() {
        FormUtils.setupRoot(rootView)

        viewModel.analyticsTracker.trackAuthorizationOpened()

        // Binding from the social layout's root works only because that layout contains the form's
        // views. ViewBinding's bind throws if a required view is missing.
        authorizationForm = AuthorizationFormBinding.bind(binding.rootView)

        arguments?.let { extras ->
            val isUserSigningUp = extras.getBoolean("is_user_signing_up", false)
            val showSkipButton = extras.getBoolean("show_skip_button", false)
            val serverUrl = extras.getString("SERVER_URL")
            val hasServerUrl = StringUtils.isNotEmpty(serverUrl)
            // Example: SERVER_URL set to any non-empty string makes this true. So does the mere
            // presence of a "username" key, even with a null value, since containsKey checks only
            // the key.
            val skipToEmail = hasServerUrl ||
                    extras.getBoolean("is_skipping_to_email_login", false)
                    || extras.containsKey("username")
            val recoveryPassword = extras.getBoolean("recovery_password", false)
            val showOnboardingText = extras.getBoolean("show_onboarding_text", false)
            val provider = extras.getString("provider")
            val navigateToTrialDialog = extras.getBoolean("navigate_to_trial_dialog", false)
            val returnToPayment = extras.getBoolean("return_to_payment", false)
            val username = extras.getString("username")
            val password = extras.getString("password")
            val toLocalStore = extras.getBoolean("toLocalStore", false)
            val openBookmarks = extras.getBoolean("open_bookmarks", false)
            viewModel.apply {
                this.isUserSigningUp = isUserSigningUp
                this.showSkipButton = showSkipButton
                this.serverUrl = serverUrl
                this.hasServerUrl = hasServerUrl
                this.skipToEmail = skipToEmail
                this.recoveryPassword = recoveryPassword
                this.showOnboardingText = showOnboardingText
                this.provider = provider
                this.navigateToTrialDialog = navigateToTrialDialog
                this.returnToPayment = returnToPayment
                this.username = username
                this.password = password
                this.toLocalStore = toLocalStore
                this.openBookmarks = openBookmarks

                // Runs inside the arguments block, so with no arguments SignInClicked is not sent
                // even when sign-up is disabled.
                if (!appConfiguration.signUpSettings.isEnabled) {
                    onEvent(AuthorizationEvent.SignInClicked)
                }
            }
        }

        val stateOwner = viewLifecycleOwner
        val stateFlow = viewModel.state
        // repeatOnLifecycle stops collecting when the view stops and starts a new collection when
        // it starts again. UI updates therefore never reach a stopped view.
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    when (state) {
                        is AuthorizationState.Loading -> setFormLoading(this@AuthorizationFragment, state.isLoading)
                        is AuthorizationState.RecoveryLoading -> setRecoveryLoading(state.isLoading)
                        is AuthorizationState.Providers -> state.providers.forEach { provider ->
                            addSocialButton(
                                provider,
                                requireContext(),
                                binding.authorizationOnboarding.authorizationOnboardingContainer
                            )
                        }
                        is AuthorizationState.Completed -> {
                            // Hides the progress dialog shown when a provider was requested or a
                            // provider authorization started.
                            hideProgressDialog()
                            // with the news-digest or offers switched on, a sign-in asks the e-mail consent
                            // first, as this screen's child; its Continue closes the screen (onConsentAction)
                            if (state.fromAuthorization && state.resultCode == Activity.RESULT_OK &&
                                with(viewModel.appConfiguration.features) { isNewsDigestEnabled || isOffersAndPromotionsEnabled }
                            ) {
                                EmailConsentFragment().show(childFragmentManager, null)
                            } else {
                                // A completion that is not a fresh successful sign-in, or one with
                                // consent features off, goes straight to the result path.
                                finishWithResult(state.resultCode, state.fromAuthorization)
                            }
                        }
                        // The recovery was sent: its OK leads back to the form (DialogClickListener).
                        is RecoveryState.RecoveryStateSuccess -> AlertDialog.Builder(requireActivity())
                            .setMessage(getString(R.string.password_recovery_sent, state.userName))
                            .setPositiveButton(R.string.btn_ok, DialogClickListener(0, this@AuthorizationFragment))
                            .show()
                        // an unknown or empty name: the server's error
                        is RecoveryState.RecoveryStateError -> userNotification.createAlertDialog(
                            requireActivity(), getString(R.string.error_dialog_title),
                            state.error.message ?: getString(R.string.error_contacting_server)
                        ).show()
                        else -> Unit
                    }
                }
            }
        }

        val notificationsOwner = viewLifecycleOwner
        val notificationsFlow = viewModel.notifications
        // A second flow collected under the same lifecycle rule. Both Error and ProviderSelected
        // hide the progress dialog first, closing the one opened in onBindingCreated or
        // onProviderSelected.
        notificationsOwner.lifecycleScope.launch {
            notificationsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                notificationsFlow.collect { notification ->
                    when (notification) {
                        is AuthorizationNotification.Error -> {
                            hideProgressDialog()
                            userNotification.createAlertDialog(
                                requireActivity(),
                                getString(R.string.error_dialog_title),
                                notification.message
                            ).show()
                        }
                        is AuthorizationNotification.ProviderSelected -> {
                            hideProgressDialog()
                            // Re-enters onProviderSelected, this time with whatever service the
                            // view model has selected by then.
                            onProviderSelected(notification.provider)
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Pairs with focusFirstEmptyField, which sets IME_ACTION_DONE on the password field. The
        // Done key then submits like the sign-in button, and other actions return false so the
        // default handling runs.
        authorizationForm.authorizationPassword.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateAndSubmit()
                true
            } else {
                false
            }
        }

        val toolbar = binding.authorizationDialogToolbar
        // The toolbar title is hidden in every layout. The flipper pages carry their own headings.
        toolbar.dialogTitle.hide()

        val viewModel = viewModel
        // The onboarding page stays only when sign-in is possible, the caller did not ask for
        // email, and onboarding is enabled. Otherwise the close button is used and the first page
        // is removed.
        // With sign-up on, the onboarding page offers the choice (with it off, its providers:
        // SignInClicked): the e-mail form, as its provider opens it, or the registration.
        binding.rootView.findViewById<View>(R.id.onboarding_sign_in).apply {
            isVisible = viewModel.appConfiguration.signUpSettings.isEnabled
            setOnClickListener { onProviderSelected(EmailProvider()) }
        }
        binding.rootView.findViewById<View>(R.id.onboarding_sign_up).apply {
            isVisible = viewModel.appConfiguration.signUpSettings.isEnabled
            setOnClickListener { viewModel.onEvent(AuthorizationEvent.SignUpClicked) }
        }
        if (viewModel.canSignIn() && !viewModel.skipToEmail && !viewModel.appConfiguration.onboardingConfig.isDisabled) {
            updateDialogButtons()
            // Re-runs updateDialogButtons on every layout pass of the flipper. Toolbar buttons
            // then follow page changes, such as the toolbar skip button appearing once
            // skipOnboarding has set onboardingSkipped.
            binding.viewFlipper.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateDialogButtons()
            }
        } else {
            // Without onboarding, the close icon is the only exit. Its click calls finish() and
            // never goes through finishWithResult.
            toolbar.dialogClose.apply {
                show()
                setImageResource(R.drawable.ic_close)
                setOnClickListener {
                    finish()
                }
            }
            toolbar.dialogBack.hide()

            // With the local flag still false this always runs; afterwards it runs again only if
            // the view model reports onboarding as skipped.
            if (viewModel.isOnboardingSkipped || !onboardingSkipped) {
                skipOnboarding()
            }

            // The onboarding progress bar is hidden once its page is no longer used.
            binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()

            // Lands the cursor on the user name, or on the password when a user name was
            // prefilled.
            focusFirstEmptyField()
        }

        if (DisplayUtils.isTablet()) {
            // These binding fields are nullable, so the layout variant in use may lack them. The
            // safe calls make this a no-op there.
            binding.signInLabel?.visibility = View.GONE
            binding.signInDivider?.visibility = View.GONE
        }

        val btnSignup = authorizationForm.authorizationBtnSignup
        if (!viewModel.hasServerUrl) {
            // A selected service that is active, up to date and not anonymous means an account
            // already exists, so the sign-up button stays hidden.
            val service = viewModel.serviceManager.getSelected()
            // Sign-up is offered only when no usable account is selected (none, inactive, needing
            // an update, or the device's own with nobody signed in) and login is not social-only.
            if ((service == null || !service.isActive || service.requiresUpdate || service.isAnonymous()) &&
                !viewModel.appConfiguration.loginConfig.isSocialOnly
            ) {
                btnSignup.show()
                btnSignup.setOnClickListener {
                    viewModel.onEvent(AuthorizationEvent.SignUpClicked)
                }
            } else {
                btnSignup.hide()
            }
        } else {
            // A server URL in the arguments always hides sign-up, whatever the selected service
            // is.
            btnSignup.hide()
        }

        val isTablet = DisplayUtils.isTablet()
        val logo = binding.rootView.findViewById<View>(R.id.logo1)
        val gradientBackground = binding.rootView.findViewById<View>(R.id.gradient_background)
        // Runs only when the layout has both views and the gradient is visible. The listeners
        // below are added once per binding creation.
        if (gradientBackground != null && logo != null && gradientBackground.visibility == View.VISIBLE) {
            // keeps the logo in step with the page shown in the flipper
            val updateLogo = {
                val onFirstPage = binding.viewFlipper.displayedChild == 0
                logo.visibility = if (onFirstPage || isTablet) View.VISIBLE else View.INVISIBLE
            }
            // Returning true lets each frame draw. The check runs before every draw, so a page
            // change made by showNext or by the recovery link updates the logo. Example: on a
            // phone with displayedChild 1, the logo becomes INVISIBLE and keeps its layout space.
            binding.rootView.viewTreeObserver.addOnPreDrawListener {
                updateLogo()
                true
            }
            binding.rootView.viewTreeObserver.addOnScrollChangedListener {
                updateLogo()
            }
        }

        val linkAgree = binding.rootView.findViewById<TextView>(R.id.user_agree_text)
        if (linkAgree != null) {
            // The movement method makes the links in the agreement text respond to taps.
            linkAgree.movementMethod = LegalLinks.linkMovementMethod(activity)

            val html = HtmlCompat.fromHtml(
                getString(R.string.onboarding_authorization_agree_text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // The cast throws ClassCastException if fromHtml returns a Spanned that is not
            // Spannable.
            val strBuilder = html as Spannable
            val uRLSpans = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
            // For each link, a plain URLSpan with the same URL is added over the same range with
            // flags 0. The original span is not removed, so each link range carries both.
            for (span in uRLSpans) {
                val start = strBuilder.getSpanStart(span)
                val end = strBuilder.getSpanEnd(span)
                val openUrl = span.url
                strBuilder.setSpan(URLSpan(openUrl), start, end, 0)
            }

            linkAgree.text = strBuilder
        }

        // Auto-authorize applies only when the caller did not ask for the e-mail form. With
        // sign-in possible, the account event is sent; otherwise the onboarding page is dropped,
        // as in the no-onboarding branch above.
        if (!viewModel.skipToEmail && viewModel.appConfiguration.loginConfig.isAutoAuthorize) {
            if (viewModel.canSignIn()) {
                viewModel.onEvent(AuthorizationEvent.ManageAccountClicked)
            } else {
                if (viewModel.isOnboardingSkipped || !onboardingSkipped) {
                    skipOnboarding()
                }
                binding.authorizationOnboarding.onboardingAuthorizationProgress.hide()
            }
        }

        // A provider named in the arguments shows a progress dialog and asks the view model to
        // change service. The dialog is hidden by the Error, ProviderSelected or Completed
        // handlers above.
        if (StringUtils.isNotEmpty(viewModel.provider)) {
            showProgressDialog(null, true)
            viewModel.onEvent(AuthorizationEvent.ServiceChangeRequired)
        }

        authorizationForm.authorizationClientName.editText?.let {
            // Selecting the prefilled client name means typing replaces it rather than appending
            // to it.
            it.setText(viewModel.clientSettings.clientName)
            it.selectAll()
        }

        // Prefills from arguments. A null user name or password leaves the field as inflated.
        viewModel.username?.let {
            authorizationForm.authorizationUserName.editText?.setText(it)
        }

        viewModel.password?.let {
            authorizationForm.authorizationPassword.editText?.setText(it)
        }

        authorizationForm.authorizationBtnAuthorize.setOnClickListener {
            validateAndSubmit()
        }

        // Sends whatever is in the recovery field, empty included. Its outcome arrives as a
        // RecoveryState in the state collector.
        binding.authorizationRecovery.recoveryBtnRecovery.setOnClickListener {
            viewModel.onEvent(
                AuthorizationEvent.RecoveryAction(FormUtils.text(binding.authorizationRecovery.recoveryUserName))
            )
        }

        val socialBinding = binding
        authorizationForm.authorizationBtnRecovery.apply {
            setOnClickListener {
                // Looks up the recovery page's index instead of using a fixed number, because
                // skipOnboarding removes child 0 and shifts every later index down by one.
                socialBinding.viewFlipper.displayedChild =
                    socialBinding.viewFlipper.indexOfChild(socialBinding.authorizationRecovery.root)
            }
            // ORs in a flag value read from an integer resource, keeping the paint flags already
            // set on the button.
            paintFlags = paintFlags or resources.getInteger(R.integer.authorization_recovery_paing_flag)
        }

        // With a server URL, the user name becomes plain text under the login_id hint. The
        // password field's compound drawables are cleared and recovery is hidden.
        if (viewModel.hasServerUrl) {
            authorizationForm.authorizationUserNameEdit.inputType = InputType.TYPE_CLASS_TEXT
            authorizationForm.authorizationUserName.hint = getString(R.string.login_id)
            authorizationForm.authorizationPasswordEdit.setCompoundDrawables(null, null, null, null)
            authorizationForm.authorizationBtnRecovery.hide()
        }

        val appConfiguration = viewModel.appConfiguration
        if (appConfiguration.loginConfig.isSocialOnly && appConfiguration.clientInfo.clientName.isEmpty()) {
            authorizationForm.authorizationBtnRecovery.hide()
        }

        // The flag check keeps this to one call. A second call to skipOnboarding would remove the
        // next page, which is the form.
        if (viewModel.recoveryPassword && !onboardingSkipped) {
            skipOnboarding()
        }

        // Gaining focus on the user name shows the soft keyboard with SHOW_IMPLICIT. Losing focus
        // does nothing here.
        authorizationForm.authorizationUserNameEdit.setOnFocusChangeListener { view, isFocus ->
            if (isFocus) {
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                    ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Passes fromAuthorization as false so finishWithResult takes the result path, which adds the
     * authorized service, instead of handing off to onAuthorized again.
     */
    override fun onConsentAction() {
        finishWithResult(Activity.RESULT_OK, false)
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    fun addSocialButton(provider: SocialProvider, context: Context, bindingLayout: LinearLayout) {
        val btn = LayoutInflater.from(context).inflate(R.layout.authorization_social_rect_button, bindingLayout, false)
        if (btn is MaterialButton) {
            val resources = resources
            // Example: a continue_with string of "Continue with" and a title of "Mail" give
            // "Continue with Mail", joined by a single space.
            btn.text = "${resources.getString(R.string.continue_with)} ${provider.title()}"
            btn.setBackgroundColor(ContextCompat.getColor(requireContext(), provider.backgroundColorRes()))
            btn.setTextColor(ContextCompat.getColor(requireContext(), provider.textColorRes()))
            btn.icon = resources.getDrawable(provider.iconRes(), null)
            btn.contentDescription = provider.contentDescription(context)
        }

        // The click listener is set even when the inflated view is not a MaterialButton, so an
        // unstyled view still starts that provider's sign-in.
        btn.setOnClickListener(AuthProviderClickListener(this, provider))

        bindingLayout.addView(btn)
    }

    /**
     * Every exit to the caller funnels through here. Only a successful fresh authorization hands
     * off to the navigation controller and returns at once. Every other case builds a result
     * Intent, may divert to payment or bookmarks, delivers the result and closes the screen.
     */
    fun finishWithResult(resultCode: Int, fromAuthorization: Boolean) {
        if (fromAuthorization && resultCode == Activity.RESULT_OK) {
            // Nothing below runs on this path: no Intent is built, no result is delivered, and the
            // screen is not dismissed here.
            AppContainer.getInstance()
                .navigationController
                .onAuthorized(routerFragment, this)
            return
        }
        val args = Intent()
        if (viewModel.navigateToTrialDialog) {
            // Sends ShowServices instead of checking payment or bookmarks. Execution then falls
            // through to result delivery and dismissal.
            viewModel.onEvent(AuthorizationEvent.ShowServices)
        } else {
            // A missing "requestForResult" key reads as 0, which equals DEFAULT_REQUEST_CODE, so
            // no back_command is added. Null arguments give null, which differs from 0, so the
            // extra is added.
            if (arguments?.getInt("requestForResult") != DEFAULT_REQUEST_CODE) {
                args.putExtra(
                    "back_command",
                    arguments?.getInt("back_command")
                )
            }

            // Payment is checked before bookmarks. Each branch closes this screen, opens the next
            // through the router fragment if one is found, and returns without delivering a
            // result.
            if (viewModel.returnToPayment) {
                finish()
                NavigationController.findRouterFragment(activity)?.let { routerFragment ->
                    AppContainer.getInstance().navigationController.openPayment(routerFragment)
                }
                return
            }
            if (viewModel.openBookmarks) {
                finish()
                NavigationController.findRouterFragment(activity)?.let { routerFragment ->
                    AppContainer.getInstance()
                        .navigationController
                        .openBookmarks(routerFragment)
                }
                return
            }
        }

        // Only a RESULT_OK outcome carries the authorized service. A cancel sends the Intent
        // without it.
        if (resultCode == Activity.RESULT_OK) {
            args.putExtra("extra_created_service", viewModel.serviceManager.getAuthorizedService())
        }

        val requestCode = requestCode
        val target = activity
        // A request code of 2002 goes to callbackFragment() when it implements RouterCallback. Any
        // other code except -1 goes to the host activity when it is a NavigationHost. With -1 no
        // result is sent.
        if (requestCode == 2002) {
            (callbackFragment() as? RouterCallback)?.onResult(requestCode, resultCode, args)
        } else if (requestCode != -1 && target is NavigationHost) {
            target.onNavigationResult(requestCode, resultCode, args)
        }

        // Dismissing with state loss allowed lets this run after the host has saved its state.
        // When not a dialog, the router goes back instead.
        if (isDialog) {
            dismissAllowingStateLoss()
        } else {
            routerFragment?.goBack()
        }
    }

    /**
     * Reached from the onboarding sign-in link, from social buttons through
     * AuthProviderClickListener, and from the ProviderSelected notification. EmailProvider is
     * handled locally; other providers go through the selected service.
     */
    fun onProviderSelected(provider: SocialProvider) {
        if (provider is EmailProvider) {
            if (viewModel.isUserSigningUp) {
                // While signing up, the e-mail choice opens the sign-up screen with
                // trialRequestCode and closes this one instead of showing the form.
                AppContainer.getInstance()
                    .navigationController
                    .openSignUp(
                        dialogRouter,
                        null,
                        trialRequestCode
                    )
                finish()
                return
            }
            // Slides to the next flipper page, which is the form once onboarding has been removed
            // or when onboarding is the current page.
            binding.viewFlipper.apply {
                setInAnimation(activity, R.anim.slide_left_in)
                setOutAnimation(activity, R.anim.slide_left_out)
                showNext()
            }
            focusFirstEmptyField()
            return
        }

        val service = viewModel.serviceManager.getSelected()
        // Without a selected service, the view model is asked to authorize. Its ProviderSelected
        // notification later routes back here with a service in place.
        if (service == null) {
            showProgressDialog(null, true)
            viewModel.onEvent(AuthorizationEvent.ProviderAuthorizationRequested(provider))
        } else {
            val hostActivity = requireActivity()
            val listener = object : SocialProvider.AuthorizationListener, SocialProvider.CancelListener {
                override fun onError(message: String) {
                    val fragment = this@AuthorizationFragment
                    val activity = fragment.activity
                    // Skips the alert when the fragment is detached or its activity is finishing.
                    // An empty message falls back to the generic authorization error text.
                    if (activity != null && !activity.isFinishing) {
                        val notification = fragment.userNotification
                        val title = activity.getString(R.string.error_dialog_title)
                        val text = if (TextUtils.isEmpty(message)) {
                            activity.getString(R.string.error_user_authorization)
                        } else {
                            message
                        }
                        notification.createAlertDialog(activity, title, text).show()
                    }
                }

                override fun onAuthorized(authKey: String, isNewAccount: Boolean) {
                    val fragment = this@AuthorizationFragment
                    // The provider may answer after the fragment was removed. Returning early
                    // avoids requireActivity throwing.
                    if (!fragment.isAdded) {
                        return
                    }
                    val manager = AppContainer.getInstance()
                        .navigationController
                        .createAuthorizationManager(fragment.requireActivity())
                    manager.progressListener = object : AuthorizationManager.ProgressListener {
                        override fun showProgress() {
                            fragment.showProgressDialog(null)
                        }

                        override fun hideProgress() {
                            fragment.hideProgressDialog()
                        }
                    }
                    // isNewAccount becomes fromAuthorization. Example: false gives
                    // finishWithResult(RESULT_OK, false), which delivers a result with the
                    // authorized service, while true hands off to onAuthorized.
                    manager.authorizationListener = {
                        fragment.hideProgressDialog()
                        fragment.finishWithResult(Activity.RESULT_OK, isNewAccount)
                    }
                    manager.errorCallback = {
                        fragment.hideProgressDialog()
                    }
                    // Authorizes the provider's key under the client name from the view model's
                    // client settings, not from the form field.
                    manager.authorize(authKey, fragment.viewModel.clientSettings.clientName)
                }

                override fun onCancelled() {
                    val fragment = this@AuthorizationFragment
                    val viewModel = fragment.viewModel
                    viewModel.analyticsTracker.trackSocialAuthorizationCancelled(service, provider.id)
                    // The refresh runs on the IO dispatcher in viewModelScope, so it is not
                    // cancelled when this fragment closes on the next lines.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        service.refreshAccount()
                    }
                    fragment.hideProgressDialog()
                    fragment.finishWithResult(Activity.RESULT_CANCELED, false)
                }
            }
            // The third argument is the negation of the service's isSilentAllowed. A returned
            // handle, if any, is kept in disposables.
            provider.authorize(
                hostActivity,
                service,
                !service.isSilentAllowed,
                null,
                listener
            )?.let { disposables.add(it) }
        }
    }

    /**
     * The three values are captured before validation and later sent as typed, untrimmed beyond
     * what FormUtils.text does.
     */
    fun validateAndSubmit() {
        val login = FormUtils.text(authorizationForm.authorizationUserName)
        val password = FormUtils.text(authorizationForm.authorizationPassword)
        val clientName = FormUtils.text(authorizationForm.authorizationClientName)
        var isValid = true

        // Fields are checked in the order client name, password, user name. Each failure requests
        // focus, so the last failing field keeps it. Example: empty password and user name leave
        // focus on the user name.
        if (FormUtils.text(authorizationForm.authorizationClientName).isEmpty()) {
            val error = getString(R.string.error_empty_clientname)
            setFieldError(authorizationForm.authorizationClientName, error)
            authorizationForm.authorizationClientName.requestFocus()
            isValid = false
        } else {
            // A null error clears any message left from an earlier attempt.
            setFieldError(authorizationForm.authorizationClientName, null)
        }

        if (FormUtils.text(authorizationForm.authorizationPassword).isEmpty()) {
            val error = getString(R.string.error_empty_password)
            setFieldError(authorizationForm.authorizationPassword, error)
            authorizationForm.authorizationPassword.requestFocus()
            isValid = false
        } else {
            setFieldError(authorizationForm.authorizationPassword, null)
        }

        if (FormUtils.text(authorizationForm.authorizationUserName).isEmpty()) {
            val error = getString(R.string.error_empty_username)
            setFieldError(authorizationForm.authorizationUserName, error)

            authorizationForm.authorizationUserName.requestFocus()
            isValid = false
        } else {
            setFieldError(authorizationForm.authorizationUserName, null)
        }

        if (isValid) {
            // The dialog sends the login event when connected, else after its Retry once connected.
            ConnectionErrorDialog(requireContext()).apply {
                onRetry = {
                    viewModel.onEvent(
                        AuthorizationEvent.LogInClicked(
                            login,
                            password,
                            clientName
                        )
                    )
                }

                // The neutral action is an empty lambda, so choosing it only closes the dialog
                // without sending the login.
                onNeutral = {

                }
            }.show()
        }
    }

    /**
     * Removing child 0 shifts every later page index down by one. Callers guard with
     * onboardingSkipped so that the form page is never removed by a second call.
     */
    fun skipOnboarding() {
        onboardingSkipped = true
        binding.viewFlipper.removeViewAt(0)
        updateDialogButtons()
    }

    /** Shows the keyboard for the field, or hides it. */
    fun showKeyboard(show: Boolean, view: View) {
        // Both keyboard calls are skipped by the safe calls when the InputMethodManager service is
        // unavailable.
        val inputManager = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
        if (show) {
            inputManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun focusFirstEmptyField() {
        val form = authorizationForm
        // Trimming drops spaces and control characters. Example: a user name of "  " counts as
        // empty, so focus goes to the user name field.
        val userName = form.authorizationUserName.editText?.text.toString().trim { it <= ' ' }
        if (userName.isNotEmpty()) {
            val password = form.authorizationPassword
            if (password.editText?.text.toString().trim { it <= ' ' }.isEmpty()) {
                // DONE on the password field makes the editor action listener submit the form.
                password.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                password.requestFocus()
                return
            }
        }
        form.authorizationUserName.apply {
            // NEXT on the user name moves input onward instead of submitting.
            editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            requestFocus()
        }
    }

    /**
     * Looks views up by id on every call. With no view, every step is a no-op through the safe
     * calls.
     */
    fun setRecoveryLoading(isLoading: Boolean) {
        view?.findViewById<TextInputLayout>(R.id.recovery_user_name)?.isEnabled = !isLoading
        val recoveryButton = view?.findViewById<MaterialButton>(R.id.recovery_btn_recovery)
        if (isLoading) {
            // While loading, the button text is cleared so the progress bar appears in its place.
            // Finishing restores the btn_send text.
            recoveryButton?.text = ""
            recoveryButton?.isEnabled = false
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.show()
        } else {
            recoveryButton?.setText(R.string.btn_send)
            recoveryButton?.isEnabled = true
            view?.findViewById<ProgressBar>(R.id.recovery_progressbar)?.hide()
        }
    }

    /**
     * Runs at creation, after skipOnboarding and on every flipper layout pass. Example: with
     * showSkipButton true, the onboarding skip button shows and the toolbar skip stays hidden
     * until onboardingSkipped is set.
     */
    fun updateDialogButtons() {
        val toolbar = binding.authorizationDialogToolbar
        // The close icon is hidden here and shown only in the no-onboarding branch of
        // onBindingCreated.
        toolbar.dialogClose.hide()

        binding.authorizationOnboarding.skipButton.apply {
            visibility = if (viewModel.showSkipButton) View.VISIBLE else View.GONE
            setOnClickListener {
                finishWithResult(Activity.RESULT_CANCELED, false)
            }
        }

        toolbar.dialogBack.apply {
            setOnClickListener {
                finish()
            }
            // The back button shows only when there is no skip button and the client is not
            // direct. It closes through finish() rather than finishWithResult.
            visibility = if (!viewModel.showSkipButton && !viewModel.appConfiguration.clientInfo.isDirect) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        toolbar.dialogSkip.apply {
            text = getString(R.string.onboarding_authorization_skip)
            // Both skip buttons close with RESULT_CANCELED through finishWithResult.
            visibility = if (viewModel.showSkipButton && onboardingSkipped) View.VISIBLE else View.GONE
            setOnClickListener {
                finishWithResult(Activity.RESULT_CANCELED, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.apply {
            // Forwards the activity result only when sign-in is possible and auto-authorize is on.
            // Otherwise the result is dropped after the super call.
            if (canSignIn() && appConfiguration.loginConfig.isAutoAuthorize) {
                onEvent(
                    AuthorizationEvent.SocialNetworkActivityResult(
                        requestCode, resultCode, data
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, before onBindingCreated, so the view-model factory and
        // userNotification are set before first use.
        AccountsComponent.component.inject(this)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a theme wrapper, so views this fragment inflates through it get
        // that style whatever the host's theme.
        return inflater.cloneInContext(
            ContextThemeWrapper(requireContext(), R.style.Theme_Pressreader)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        viewModel.apply {
            // Under the same condition, any permission result sends DisconnectAll, whatever was
            // granted.
            if (canSignIn() && appConfiguration.loginConfig.isAutoAuthorize) {
                onEvent(AuthorizationEvent.DisconnectAll)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val viewFlipper = view?.findViewById<ViewFlipper>(R.id.view_flipper)
        // Stores the id of the page on screen. Nothing is stored when the view, flipper or current
        // page is missing.
        viewFlipper?.currentView?.let {
            outState.putInt(restoreViewStateKey, it.id)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Below API 30 the window resizes for the keyboard only while this screen is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // On stop, older APIs stop resizing. API 30 and later set
            // setDecorFitsSystemWindows(true) instead.
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            activity?.window?.setDecorFitsSystemWindows(true)
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Kept in the companion, so the state collector passes the fragment in. Loading disables
         * the three fields and both buttons, clears the sign-in text and shows the progress bar;
         * finishing reverses each step.
         */
        fun setFormLoading(fragment: AuthorizationFragment, isLoading: Boolean) {
            val isEnabled = !isLoading
            fragment.authorizationForm.authorizationUserName.isEnabled = isEnabled
            fragment.authorizationForm.authorizationPassword.isEnabled = isEnabled
            fragment.authorizationForm.authorizationClientName.isEnabled = isEnabled

            fragment.authorizationForm.apply {
                if (isLoading) {
                    authorizationBtnAuthorize.text = ""
                    authorizationBtnAuthorize.isEnabled = false
                    authorizationBtnSignup.isEnabled = false
                    authorizationProgressbar.show()
                } else {
                    authorizationBtnAuthorize.setText(R.string.sing_in)
                    authorizationBtnAuthorize.isEnabled = true
                    authorizationBtnSignup.isEnabled = true
                    authorizationProgressbar.hide()
                }
            }
        }

        /**
         * Turns error display on before setting the text. A null error clears the message, but the
         * error area stays enabled.
         */
        fun setFieldError(
            input: TextInputLayout,
            error: String?
        ) {
            input.apply {
                isErrorEnabled = true
                setError(error)
            }
        }
    }
}
