/*
 * A dialog that offers the reader two email opt-in switches, one for a news digest and one for
 * offers and promotions, followed by a continue button. onAttach takes a view model factory and
 * the app configuration from the app component, and both must be set before onCreateView runs.
 * onCreateView builds the whole layout in code and keeps references to the two switches.
 * onViewCreated collects the view model's optionsFlow while the view is resumed and sets each
 * switch without firing its listener. setResult reports a result code back through the parent
 * fragment manager.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.callbacks.NewsCheckedListener
import app.ui.callbacks.PromoCheckedListener
import app.ui.callbacks.ViewClickListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseDialogFragment
import app.provider.AppConfiguration
import app.di2.AppContainer
import app.injection.AppComponentFactory
import injection.AppComponentHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.SettingsLayoutBuilder
import app.ui.addImage
import app.ui.addText
import app.ui.addSwitchWithTitle
import utils.dp

class EmailConsentFragment : BaseDialogFragment() {

    interface ConsentListener {
        fun onConsentAction()
    }

    /**
     * The result the consent screen ends with (RESULT_OK once the reader chose), handed to whoever
     * opened it as the fragment result RESULT_KEY (resultCode, and data when given).
     */
    fun setResult(resultCode: Int, data: android.content.Intent?) {
        // The result goes to parentFragmentManager, so only a listener registered there for
        // RESULT_KEY gets it; a null data is left out of the bundle rather than stored.
        parentFragmentManager.setFragmentResult(RESULT_KEY, Bundle().apply {
            putInt("resultCode", resultCode)
            if (data != null) putParcelable("data", data)
        })
    }

    /** Who is told about the reader's choice: the parent fragment, else the activity (either may not listen). */
    fun findListener(): Any? = parentFragment ?: activity

    /** Closes the consent screen. */
    override fun finish() {
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where plain dismiss would throw IllegalStateException.
        dismissAllowingStateLoss()
    }

    /**
     * Both lateinit fields are filled in onAttach, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var appConfiguration: AppConfiguration

    /**
     * The viewModels delegate builds the view model lazily on first access with viewModelProvider,
     * so that first access must come after onAttach; here it happens in onViewCreated.
     */
    val viewModel: DigestOptionsViewModel by viewModels { viewModelProvider }

    /**
     * Filled by findViewById in onCreateView and null until then, which is why the collector uses
     * safe calls.
     */
    private var newsSwitch: CompoundButton? = null
    private var offersSwitch: CompoundButton? = null

    /**
     * Kept in fields so that the collector can detach and reattach these same instances around
     * programmatic isChecked changes.
     */
    private val offersListener = PromoCheckedListener(this)

    private val newsListener = NewsCheckedListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the holder contains any other component type.
        val component = AppComponentHolder.component as AppComponentFactory.AppComponentImpl
        viewModelProvider = component.viewModelsProvider.get()
        appConfiguration = component.component.appConfiguration
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val spacing = 14
        val builder = SettingsLayoutBuilder(ctx, spacing)

        val newsTitle = ctx.resources.getString(R.string.news_digest)
        val newsDescription = ctx.resources.getString(R.string.news_digest_description)
        val offersTitle = ctx.resources.getString(R.string.offers_and_promotions)
        val appName = ctx.resources.getString(R.string.app_name)
        // The offers description resource is a format string, and the app name fills its first
        // argument.
        val offersDescription = String.format(ctx.resources.getString(R.string.offers_and_promotions_description), appName)
        // The same color is used for the image background, the title, the text and both switch
        // labels, so all of them follow dark mode together.
        val textColor: Int = if (appConfiguration.settings.isDarkMode) {
            ContextCompat.getColor(ctx, R.color.colorOnSecondary)
        } else {
            ContextCompat.getColor(ctx, R.color.colorOnPrimary)
        }

        builder.addImage(
            R.drawable.email_optin,
            topMargin = 20.dp,
            backgroundColor = textColor
        )

        builder.addTitleText(R.string.stay_up_to_date, topMargin = 0, bottomMargin = 10.dp, color = textColor)

        builder.addText(
            R.string.get_latest_news_updates_and_new_issue_alerts,
            topMargin = 0,
            bottomMargin = 30.dp,
            color = textColor,
            startMargin = 35.dp,
            endMargin = 35.dp
        )

        // This id is what lets findViewById below find the switch, and the listener must be the
        // field so that the collector can reattach it.
        builder.addSwitchWithTitle(
            textTitle = newsTitle,
            textDescription = newsDescription,
            topMargin = 12.dp,
            listener = newsListener,
            id = R.id.email_consent_news_switch,
            color = textColor
        )

        builder.addSwitchWithTitle(
            textTitle = offersTitle,
            textDescription = offersDescription,
            topMargin = 30.dp,
            listener = offersListener,
            id = R.id.email_consent_offers_and_promo_switch,
            color = textColor
        )

        builder.addButton(
            R.string.onboarding_continue,
            topMargin = 0,
            bottomMargin = 2.dp,
            onClickListener = ViewClickListener(0, this),
            id = R.id.btn_yes
        )

        val view = builder.container

        // The lookups run only after every add call, because the switches exist inside
        // builder.container only from that point on.
        newsSwitch = view.findViewById(R.id.email_consent_news_switch)
        offersSwitch = view.findViewById(R.id.email_consent_offers_and_promo_switch)

        view.gravity = Gravity.CENTER_VERTICAL
        view.background = ContextCompat.getDrawable(ctx, R.drawable.banner_bg)
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.optionsFlow.run {
            val owner = viewLifecycleOwner
            // Collection uses viewLifecycleOwner's scope, so it ends when the view is destroyed.
            // repeatOnLifecycle cancels collection on pause and starts it again on resume, and
            // collectLatest drops the handling of an older pair when a newer one arrives.
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // Each emission reverts a switch whose update failed
                    collectLatest {
                        // Each emission is a pair: first names the option, second is the checked
                        // state to show.
                        val value = it.second
                        when (it.first) {
                            DigestOptionsViewModel.DigestOption.NEWS -> {
                                newsSwitch?.let { switch ->
                                    switch.setOnCheckedChangeListener(null)
                                    switch.isChecked = value
                                    switch.setOnCheckedChangeListener(newsListener)
                                }
                            }

                            DigestOptionsViewModel.DigestOption.PROMO -> {
                                offersSwitch?.let { switch ->
                                    switch.setOnCheckedChangeListener(null)
                                    switch.isChecked = value
                                    switch.setOnCheckedChangeListener(offersListener)
                                }
                            }
                        }
                        // The toast appears after every emission for either option, using the
                        // activity as its context.
                        Toast.makeText(activity, AppContainer.getInstance().appContext.getString(R.string.error_network_error), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The fragment result key of setResult. */
        const val RESULT_KEY = "email_consent"
    }
}
