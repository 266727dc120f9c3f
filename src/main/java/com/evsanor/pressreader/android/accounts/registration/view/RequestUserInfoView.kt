package com.evsanor.pressreader.android.accounts.registration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The sign-up's request for the reader's details: its action button reports to actionListener
 * (SwitchClickListener), and its email promo (email_promo_container) folds out and in under an
 * arrow (EmailPromoToggleListener).
 */
class RequestUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Told when the form's action button is clicked. */
    fun interface ActionListener {
        fun onAction()
    }

    lateinit var actionListener: ActionListener

    companion object {
        @JvmField
        val STATE = 0
    }
}
