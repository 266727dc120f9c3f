/*
 * Runs a social sign-in from a fragment whose view is only an empty FrameLayout, then hands the
 * resulting auth key to an AuthorizationManager. onAttach fills the factory and navigation
 * controller from the app component and builds the manager from the controller, so onAttach must
 * finish before onViewCreated starts the sign-in. The provider's result object reports back
 * through one listener: an error or a cancel hides progress and finishes, while a received key
 * wires progress, result and error callbacks into the manager before calling authorize.
 */
package com.evsanor.pressreader.android.oem.authentication.socialsignin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.authorization.AuthorizationManager
import app.books.ui.BookDetailsScrollListener
import com.google.android.gms.internal.ads.iv0
import com.google.firebase.messaging.d1_2
import com.evsanor.pressreader.android.fragment.BaseDialogFragment
import app.di4.AppInitializer
import logging.Logger
import app.navigation.NavigationController
import vr.AuthProvider
import viewmodels.SocialSignInViewModel

class SocialSignInFragment : BaseDialogFragment() {

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var navigationController: NavigationController
    lateinit var checker: AuthorizationManager

    /** The provider's sign-in, stopped with the view. */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every held subscription but leaves the container usable, so a recreated
        // view can add a new sign-in.
        disposables.clear()
    }

    private val viewModel: SocialSignInViewModel by viewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppInitializer.instance?.component?.run {
            this@SocialSignInFragment.viewModelProvider = viewModelFactoryProvider.get()
            val controller = appModule.provideNavigationController()
            iv0.e(controller)
            this@SocialSignInFragment.navigationController = controller
        }

        // Needs the component block above to have run; if the instance or component is null,
        // reading the lateinit navigationController throws.
        checker = navigationController.createAuthorizationManager(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current service, the fragment stays open with its empty view and no sign-in
        // starts.
        val currentService = viewModel.articleCache.currentService() ?: return
        val authProvider =
            viewModel.authCodeProviderCache.getProviders("signIn").values.firstOrNull()
        authProvider?.run {
            // The third argument is true only when the current service is not yet authorized.
            signIn(requireActivity(), currentService, !currentService.isAuthorized(), null, object : AuthProvider.ResultListener, AuthProvider.CancelListener {
                override fun onError(errorMessage: String) {
                    hideProgressDialog()
                    finish()
                }

                override fun onAuthKeyReceived(authKey: String, isModernAuth: Boolean) {
                    // Set before authorize so the manager's progress calls show and hide this
                    // fragment's dialog.
                    checker.progressListener = object : AuthorizationManager.ProgressListener {
                        override fun showProgress() {
                            BaseDialogFragment.showProgressDialog(this@SocialSignInFragment, 2)
                        }

                        override fun hideProgress() {
                            hideProgressDialog()
                        }
                    }
                    with(checker) {
                        resultListener = d1_2(this@SocialSignInFragment)
                        errorCallback = BookDetailsScrollListener(this@SocialSignInFragment)
                    }
                    Logger.info("authorizeByAuthKey is called")
                    // The origin comes from the view model's cache, not from the provider's
                    // result.
                    checker.authorize(authKey, viewModel.signInFragmentFactoryCache.origin)
                }

                override fun onCancelled() {
                    hideProgressDialog()
                    finish()
                }
            })?.let { disposables.add(it) }
        }
    }
}
