package com.evsanor.pressreader.android.accounts.registration.fragment

import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.registration.InitViewModelCollector
import com.evsanor.pressreader.android.accounts.databinding.RegistrationBinding
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import com.hola.ipad.stdviewer.R
import injection.AccountsComponent
import kotlinx.coroutines.launch

/**
 * The registration screen ("registration"): email and password of the new account; the form is
 * checked by the presenter, then the device is activated for the new account (InitViewModelCollector)
 * and, once it is, the screen closes with the account's service the current one (AuthResultListener).
 */
class RegistrationFragment : BaseDialogBindingFragment<RegistrationBinding>() {

    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val model by viewModels<RegistrationViewModel>(factoryProducer = { viewModelProvider })

    /** The form's fields by the ids the registration config names; null while the form is not shown. */
    var fields: SparseArray<LabeledEditTextLayout>? = null

    fun viewModel(): RegistrationViewModel = model

    override fun bindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> RegistrationBinding =
        RegistrationBinding::inflate

    override fun RegistrationBinding.onBindingCreated() {
        fields = SparseArray<LabeledEditTextLayout>().apply {
            put(R.id.user_email, userEmail)
            put(R.id.user_pwd, userPwd)
        }
        registrationBtnRegister.setOnClickListener {
            showProgressDialog(null)
            disposables.add(model.presenter.register(userEmail.text, userPwd.text))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            InitViewModelCollector(viewLifecycleOwner.lifecycle, model.presenter.state, this@RegistrationFragment).collect()
        }
    }

    fun showAlertDialog(title: String, message: String?, listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok, listener)
            .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.inject(this)
    }

    override fun onDestroyView() {
        fields = null
        super.onDestroyView()
    }
}
