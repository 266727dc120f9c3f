/*
 * Shows a full-screen access prompt built in code, in one of two modes chosen by the
 * IS_FREE_TRIAL_EXPIRED argument, which defaults to true. Expired mode offers a subscribe button
 * and a maybe-later button. Complimentary mode offers a continue button and rewrites the title and
 * caption with DAYS_LEFT_ON_FREE_TRIAL. onAttach records the analytics event for the mode, and
 * button taps go to the optional listener.
 */
package com.evsanor.pressreader.android.oem.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseFragment

import display.DisplayUtils

import layouts.LayoutBuilder

import app.services.ServiceLocator

class OemTrialAccessFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    interface TrialAccessListener {
        fun onConfirm()
        fun onMaybeLater()
        fun onDismiss()
    }

    /**
     * Nullable, so button taps do nothing until a listener is set.
     */
    var listener: TrialAccessListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The analytics event is sent only when an activity is attached.
        if (getArgs().getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
            activity?.let { ServiceLocator.getInstance().analytics.trackFreeTrialExpired(it) }
        } else {
            activity?.let { ServiceLocator.getInstance().analytics.trackComplimentaryAccess(it) }
        }
    }

    override fun handleBack(): Boolean {
        // Back finishes with result 0 without calling the listener, and returns true to consume
        // the event.
        finishWithTargetController(0)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        val builder = LayoutBuilder(context)
        // The confirm button reads as subscribe when the trial has expired and as continue when
        // access is complimentary.
        val buttonText = if (getArgs().getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
            R.string.pressreader_7day_trial_2018_list_subscribe
        } else {
            R.string.onboarding_continue
        }
        builder.image(
            R.drawable.free_trial_present,
            topPadding = DisplayUtils.dpToPx(20)
        )

        // The view ids on the title and caption let complimentary mode replace their text after
        // the layout is built.
        builder.title(
            R.string.free_trial_expired_title,
            topPadding = DisplayUtils.dpToPx(12),
            viewId = R.id.free_trial_title
        )

        builder.text(
            R.string.free_trial_expired_caption,
            verticalPadding = DisplayUtils.dpToPx(24),
            leftPadding = DisplayUtils.dpToPx(50),
            rightPadding = DisplayUtils.dpToPx(50),
            textIsBold = false,
            viewId = R.id.free_trial_caption
        )
        builder.highlight(
            textRes = buttonText,
            topPadding = DisplayUtils.dpToPx(2),
            onClick = { listener?.onConfirm() },
            viewId = R.id.btn_yes
        )

        // The maybe-later button exists only in expired mode.
        if (getArgs().getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
            builder.button(
                title = R.string.maybe_later,
                onClick = { listener?.onMaybeLater() },
                viewId = R.id.btn_no
            )
        }

        return builder.view.apply {
            gravity = Gravity.CENTER_VERTICAL
            background = ColorDrawable(ContextCompat.getColor(context, R.color.colorSecondary))

            // In complimentary mode the expired strings are replaced with formatted ones using the
            // days left, which default to 0 when the argument is missing.
            if (!getArgs().getBoolean("IS_FREE_TRIAL_EXPIRED", true)) {
                findViewById<TextView>(R.id.free_trial_title).apply {
                    text = context.resources.getString(
                        R.string.free_trial_complimentary_access_title,
                        getArgs().getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L)
                    )
                }
                findViewById<TextView>(R.id.free_trial_caption).apply {
                    text = context.resources
                        .getString(
                            R.string.free_trial_complimentary_access_caption,
                            getArgs().getLong("DAYS_LEFT_ON_FREE_TRIAL", 0L)
                        )
                }

            }
            // The built view fills its parent frame.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
}
