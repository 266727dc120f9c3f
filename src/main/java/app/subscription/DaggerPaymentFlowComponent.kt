package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di2.ViewModelFactory
import javax.inject.Provider
import payment.PaymentViewModel

/** Hand-written form of the generated PaymentFlowComponent. */
class DaggerPaymentFlowComponent private constructor() {

    class PaymentFlowComponentImpl(@JvmField val appComponent: PaymentFlowComponent.Dependencies) : PaymentFlowComponent {
        /** The payment screen's model; no billing client runs here, so it offers no subscriptions. */
        @JvmField
        val paymentViewModelProvider: Provider<ViewModel> = Provider { PaymentViewModel { emptyList() } }

        @JvmField
        val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
            ViewModelFactory(mapOf(PaymentViewModel::class.java to paymentViewModelProvider))
        }
    }

    companion object {
        /** Builds the component over the app's dependencies and makes it the current one. */
        @JvmStatic
        fun create(dependencies: PaymentFlowComponent.Dependencies): PaymentFlowComponentImpl =
            PaymentFlowComponentImpl(dependencies).also { PaymentFlowComponent.component = it }
    }
}
