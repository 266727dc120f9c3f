package com.evsanor.pressreader.android.newspaperview

import android.view.View
import app.di2.AppContainer
import com.evsanor.pressreader.android.paymentflow.fragment.PaymentOptionsFragment

/** kind 1: "find access" of the payment screen; closes it and opens the hotspot map. */
class FindAccessClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val fragment = target as PaymentOptionsFragment
                val router = fragment.getDialogRouter()
                fragment.dismissAllowingStateLoss()
                AppContainer.getInstance().getNavigationController().openCyveVan(router, null)
            }
        }
    }
}
