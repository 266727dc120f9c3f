package app.subscription

import android.content.Context

/**
 * Component of the payment screens. The app sets component when it builds the graph
 * (DaggerPaymentFlowComponent.create); the screens read it in onAttach.
 */
interface PaymentFlowComponent {

    /** What the payment flow takes from the app's component. */
    interface Dependencies {
        fun contextInfo(): Context
    }

    companion object {
        @JvmStatic
        var component: PaymentFlowComponent? = null
    }
}
