/*
 * Shows a post-purchase confirmation dialog whose content depends on an integer type read from the
 * fragment arguments: premium, issue subscription or single issue. onCreate takes a view model
 * factory from the app component. At bind time the view model built from that factory receives the
 * newspaper info, the schedule and the flags from the arguments. bindViews then sets the title,
 * subtitle, image and buttons, and the issue branches request a cover through loadCover. Both
 * buttons only dismiss the dialog.
 */
package com.evsanor.pressreader.android.paymentflow

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.databinding.PremiumConfirmationBinding
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.dialogs.Period2
import app.subscription.ComponentHolder
import app.subscription.DaggerAppComponent
import display.DisplayUtils
import image.CoverRequest
import image.DimensionUtils
import image.ImageScale
import premium.CoverLoadCallback
import premium.PremiumConfirmationViewModel
import app.ui.util.getEnumFromBundle

class PremiumConfirmationFragment : BaseDialogBindingFragment<PremiumConfirmationBinding>() {
    companion object {
        const val PREMIUM_TYPE = 0
        const val ISSUE_TYPE = 1
        const val SINGLE_ISSUE_TYPE = 2

        const val ISSUE_SCHEDULE_KEY = "ISSUE_SCHEDULE_KEY"
        const val NEWSPAPER_INFO = "NEWSPAPER_INFO"
        const val SKIP_DOWNLOAD = "SKIP_DOWNLOAD"
        const val SHOW_CANCELATION_WARNING = "SHOW_CANCELATION_WARNING"
    }

    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate calls this
     * factory lazily on first access; onCreate assigns it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel by viewModels<PremiumConfirmationViewModel> { viewModelProvider }

    override fun getBindingInflater() = PremiumConfirmationBinding::inflate

    override fun PremiumConfirmationBinding.bindViews() {
        viewModel.apply {
            // Arguments are copied into the view model before any branch below reads
            // showCancelationWarning or issueSchedule. With no arguments, skipDownload falls back
            // to true and showCancelationWarning to false.
            newspaperInfo = arguments?.getParcelable(NEWSPAPER_INFO)
            issueSchedule = arguments?.getEnumFromBundle(ISSUE_SCHEDULE_KEY)
            skipDownload = arguments?.getBoolean(SKIP_DOWNLOAD, true) ?: true
            showCancelationWarning = arguments?.getBoolean(SHOW_CANCELATION_WARNING, false) ?: false
        }

        // With no arguments, value is null. A null value, or any number other than 0, 1 or 2,
        // matches no branch, so title, subtitle and image stay as inflated.
        val value = arguments?.getInt("PremiumConfirmationFragmentType", PREMIUM_TYPE)
        when (value) {
            PREMIUM_TYPE -> binding.apply {
                ivOrder.apply {
                    setImageResource(R.drawable.premium_confirmation_logo)
                    setColorFilter(ContextCompat.getColor(requireContext(), R.color.premium_confirmation_logo_color_filter))
                    layoutParams.apply {
                        width = DisplayUtils.dpToPx(126)
                        height = DisplayUtils.dpToPx(149)
                    }
                }
                tvTitle.setText(R.string.premium_confirmation_premium)
                tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
                if (viewModel.showCancelationWarning) {
                    tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            ISSUE_TYPE -> binding.apply {
                loadCover()
                tvTitle.setText(R.string.premium_confirmation_issue_subscription)
                viewModel.issueSchedule?.let {
                    // The schedule is rendered with issueSchedule.toString(context) into a format
                    // string; a null schedule leaves the subtitle untouched.
                    tvSubtitle.text = getString(R.string.premium_confirmation_subscribing_subtitle_format, it.toString(requireContext()))
                }
                if (viewModel.showCancelationWarning) {
                    tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
                }
            }
            SINGLE_ISSUE_TYPE -> binding.apply {
                loadCover()
                tvTitle.setText(R.string.premium_confirmation_single_issue)
            }
        }
        binding.apply {
            // Holds the negation of viewModel.hasAccess(). With no access, the action button reads
            // continue and not-now is hidden but keeps its layout space (INVISIBLE). With access,
            // it reads open and not-now is shown.
            val hasAccess = !viewModel.hasAccess()
            btnAction.apply {
                setText(if (hasAccess) R.string.premium_confirmation_continue else R.string.menu_issue_open)
                setOnClickListener { dismiss() }
            }
            tvNotNowButton.apply {
                visibility = if (hasAccess) View.INVISIBLE else View.VISIBLE
                setOnClickListener { dismiss() }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadCover() {
        // The cover is requested only when the view model reports access; otherwise
        // cvImageContainer is left as inflated.
        if (viewModel.hasAccess()) {
            val info = viewModel.newspaperInfo
            // Rebuilds the info from cid and date alone; both are passed as null if newspaperInfo
            // was absent from the arguments.
            val newspaperInfo = NewspaperInfo.fromCidAndDate(info?.cid, info?.date)
            binding.apply {
                CoverRequest(newspaperInfo).apply {
                    // Asks for a 164 dp cover, converted to pixels, with no scaling and no
                    // fit-center, drawn into cvImageContainer while CoverLoadCallback reports on
                    // the binding.
                    size = DimensionUtils.create(DisplayUtils.dpToPx(164))
                    scaleMethod = ImageScale.Scale.None
                }.also {
                    it.fitCenter = false
                }.into(cvImageContainer).into(CoverLoadCallback(binding))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the view model factory from the component once it has been created
        ComponentHolder.component?.let {
            // If the component is still null at this point, viewModelProvider stays unassigned.
            viewModelProvider = (it as DaggerAppComponent.AppComponentImpl).viewModelFactoryProvider.get()
        }
    }
}
