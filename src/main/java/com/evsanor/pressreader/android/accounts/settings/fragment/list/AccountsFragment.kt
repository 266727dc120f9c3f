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
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuEffect
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuEvent
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuPresenter
import com.evsanor.pressreader.android.accounts.settings.fragment.menu.AccountMenuState
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.hola.ipad.stdviewer.R
import injection.AccountsComponent
import injection.DaggerAccountsComponent
import kotlinx.coroutines.launch
import mapper.AccountPmMapper.AccountPm

/**
 * The accounts list screen, opened on the account of a service (its id in the arguments,
 * "service_id"): the accounts menu's rows (AccountMenuPresenter: each service, the sign-in row while
 * nobody is signed in); the account chosen, first the one of the arguments, opens its details.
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
            presenter.notifications.collect { effect -> if (effect is AccountMenuEffect.ShowService) openDetails(effect.service.id) }
        }
        if (savedInstanceState == null) {
            val service = app.di2.AppContainer.getInstance().serviceManager.findById(arguments?.getLong(KEY_SERVICE_ID))
            presenter.onEvent(AccountMenuEvent.ServiceChanged(service))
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

    companion object {
        const val KEY_SERVICE_ID = "service_id"

        /** The screen on the account of the service with this id; null opens it with no service chosen. */
        @JvmStatic
        fun newInstance(serviceId: Long?): AccountsFragment = AccountsFragment().apply {
            arguments = if (serviceId != null) bundleOf(KEY_SERVICE_ID to serviceId) else Bundle()
        }
    }
}
