/*
 * Builds a full-screen onboarding banner whose title depends on a mode argument, with an image,
 * intro text, a choose button and a maybe-later button. Outcomes are reported through the target
 * controller. Both the back button and a matching target result finish through
 * finishWithTargetController, and back always uses RESULT_CANCELED.
 */
package com.evsanor.pressreader.android.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import actions.FragmentClickHandler

import display.DisplayUtils

import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseFragment

import app.di2.AppContainer

import androidx.core.content.ContextCompat

import navigation.TargetResultListener

import app.ui.SettingsLayoutBuilder

import watermark.FragmentClickAction

class OnboardingIntroFragment : BaseFragment(), TargetResultListener {
    var introListener: IntroListener? = null

    override fun onTargetResult(
        fragment: BaseFragment, requestCode: Int, data: Intent?): Boolean {
        // The request code is compared with the RESULT_OK value itself, so only a code equal to
        // that value is handled, which hides the view before finishing; any other code returns
        // false.
        return when (requestCode) {
            Activity.RESULT_OK -> {
                view?.alpha = 0f
                val r = finishWithTargetController(requestCode)
                when (requestCode) {
                    Activity.RESULT_CANCELED -> {
                        activityAsBase
                    }
                }
                r
            }
            else -> false
        }
    }

    override fun handleBack(): Boolean {
        // Back always finishes as cancelled and returns true, so the press is consumed here.
        finishWithTargetController(Activity.RESULT_CANCELED)
        activityAsBase
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val context = requireContext()
        val builder = SettingsLayoutBuilder(context,
            14)
        // A missing mode falls back to MODE_INTRO, and any value other than MODE_UPGRADE is
        // treated the same way.
        val mode = args.getString(
            "MODE_KEY", "MODE_INTRO")
        // Upgrade mode passes a string resource id while other modes pass resolved text, so the
        // title is typed Any.
        val titleRes: Any = when (mode) {
            "MODE_UPGRADE" -> R.string.onboarding_open_banner_title
            else -> {
                context.resources.getString(R.string.onboarding_intro_title)
            }
        }
        val introTextPattern = context.resources.getString(R.string.onboarding_intro_text)
        // The intro pattern gets the app name as its only format argument.
        val introText = String.format(
            introTextPattern, context.resources.getString(R.string.app_name))
        val accent = ContextCompat.getColor(
            context, R.color.colorOnSecondary)
        builder.addImage(R.drawable.onboarding_intro_image, DisplayUtils.dp(20), accent)
        builder.addTitleText(titleRes, 0, DisplayUtils.dp(12), color = accent)
        builder.addText(introText, 0, DisplayUtils.dp(18), accent)
        builder.addButton(R.string.onboarding_intro_choose, 0, DisplayUtils.dp(2),
            onClickListener = FragmentClickAction(0, this),
            id = R.id.btn_onboarding_intro_choose)
        builder.addBorderlessButton(R.string.maybe_later,
            FragmentClickHandler(1, this),
            id = R.id.btn_maybe_later)
        val root = builder.container
        root.gravity = Gravity.CENTER_VERTICAL
        root.background = ContextCompat.getDrawable(context, R.drawable.banner_bg)

        // Only non-upgrade modes attach the hosting activity to the shared activity handler, and
        // nothing is attached if the fragment has no activity.
        when (mode) {
            "MODE_UPGRADE" -> Unit
            else -> {
                activity?.let { AppContainer.getInstance().activityHandler.attach(it) }
            }
        }
        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return root
    }

    interface IntroListener {
        fun onDismiss()
    }
}
