package com.evsanor.pressreader.android.accounts.settings.fragment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.TrialEligibilityRepository
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuEffect
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuEvent
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuPresenter
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuState
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.hola.ipad.stdviewer.R
import injection.AccountsComponent
import injection.DaggerAccountsComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import mapper.AccountPmMapper.AccountPm

/**
 * The accounts list screen, opened on the account of a service (its id in the arguments,
 * "service_id"): the accounts menu's rows (AccountMenuPresenter: the trial card, each service, the sign-in
 * row while nobody is signed in); the account chosen, first the one of the arguments, opens its details.
 */
class AccountsFragment : BaseFragment() {

    lateinit var presenter: AccountMenuPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val component = AccountsComponent.component as DaggerAccountsComponent.AccountsComponentImpl
        presenter = ViewModelProvider(this, component.viewModelsProvider.get()).get(AccountMenuPresenter::class.java)
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.state.collect { state -> if (state is AccountMenuState.Loaded) showRows(rows, state.accounts) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.notifications.collect { effect ->
                if (effect is AccountMenuEffect.ShowService) openDetails(effect.service.id)
                if (effect is AccountMenuEffect.Proceed) openTrial()
            }
        }
        if (savedInstanceState == null) {
            val serviceManager = app.di2.AppContainer.getInstance().serviceManager
            val service = serviceManager.findById(arguments?.getLong(KEY_SERVICE_ID))
            // The trial card needs the current service's eligibility (AccountMenuPresenter.shouldShowTrial): asked first.
            TrialEligibilityRepository.getTrialEligibility(serviceManager.currentService).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { _ -> presenter.onEvent(AccountMenuEvent.ServiceChanged(service)) }
        }
        return rows
    }

    private fun showRows(rows: LinearLayout, accounts: List<Any>) {
        rows.removeAllViews()
        for (row in accounts) {
            val view = TextView(rows.context)
            view.setPadding(24, 24, 24, 24)
            when (row) {
                is AccountPm.Account -> {
                    view.text = row.service.displayName ?: row.service.userName ?: row.service.name
                    view.isSelected = row.isCurrent
                    view.isEnabled = row.isEnabled
                    view.setOnClickListener { presenter.onEvent(AccountMenuEvent.ServiceChanged(row.service)) }
                }
                AccountPm.TrialCard -> {
                    view.setText(R.string.trial_subscription)
                    view.setOnClickListener { presenter.onEvent(AccountMenuEvent.Proceed) }
                }
                AccountPm.SignIn -> {
                    view.setText(R.string.sign_in)
                    view.setOnClickListener { navController.openAuthorization(routerFragment, null) }
                }
                else -> continue
            }
            rows.addView(view)
        }
    }

    private fun openDetails(serviceId: Long) = routerFragment?.push(AccountDetailsFragment().apply {
        arguments = bundleOf("service_id" to serviceId, "need_show_avatar" to true)
    })

    /** The trial card's way on: the catalog's trial offer (its one-shot "trial_path"), as the offer's link opens it. */
    private fun openTrial() = navController.openCatalog(routerFragment, bundleOf("trial_path" to "premiumtrial-try"))

    companion object {
        const val KEY_SERVICE_ID = "service_id"

        /** The screen on the account of the service with this id; null opens it with no service chosen. */
        @JvmStatic
        fun newInstance(serviceId: Long?): AccountsFragment = AccountsFragment().apply {
            arguments = if (serviceId != null) bundleOf(KEY_SERVICE_ID to serviceId) else Bundle()
        }
    }
}
