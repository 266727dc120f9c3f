package com.evsanor.pressreader.android.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.account.details.MultiActionClickListener
import app.account.details.OptionClickListener
import app.di2.AppContainer
import app.menu.NavigationMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.hola.ipad.stdviewer.R

/**
 * The About screen: the app's name and version under a toolbar whose back arrow leaves the
 * screen, and a button to send feedback. Needs a public no-argument constructor (the More screen
 * creates it by reflection).
 */
class AboutFragment : BaseFragment() {

    private val aboutViewModel: AboutViewModel by viewModels()

    fun getViewModel(): AboutViewModel = aboutViewModel

    /** The same view model, under the name the list's click listener reads. */
    @get:JvmName("aboutViewModel")
    val viewModel: AboutViewModel
        get() = aboutViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // On a phone the More tab shows the screen over its menu: it covers the menu and takes its taps
        root.setBackgroundResource(R.color.white)
        root.isClickable = true
        val toolbar = Toolbar(context).apply {
            setTitle(R.string.more_about)
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            // Tags above 3 take the listener's "back" branch for this screen
            setNavigationOnClickListener(MultiActionClickListener(BACK_TAG, this@AboutFragment))
        }
        root.addView(toolbar)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        root.addView(TextView(context).apply {
            text = context.getString(R.string.app_name) + " " + (info.versionName ?: "")
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        })
        root.addView(Button(context).apply {
            setText(R.string.more_send_us_feedback)
            setOnClickListener(OptionClickListener(FEEDBACK_TAG, this@AboutFragment))
        })
        val legal = AppContainer.getInstance().getAppConfiguration().legalLinks
        val links = listOf(R.string.about_terms_of_use to legal.termsOfUse, R.string.about_privacy to legal.privacy,
            R.string.about_cookie_policy to legal.cookiePolicy, R.string.about_fair_usage to legal.fairUsage)
            .filter { it.second.isNotEmpty() }
            .map { AboutAdapter.Item(context.getString(it.first), AboutAdapter.Link(it.second)) }
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AboutAdapter(this@AboutFragment, links)
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aboutViewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                AboutAction.Feedback -> {
                    aboutViewModel.consumed()
                    NavigationMenu.FeedbackDialogAction.instance.invoke(routerFragment, null, false, null)
                }
                null -> {}
            }
        }
        aboutViewModel.navigation.observe(viewLifecycleOwner) { event ->
            if (event is AboutNavigationEvent.OpenLink) {
                aboutViewModel.navigation.value = null
                AppContainer.getInstance().notificationsRepository.openUrl(requireContext(), event.url)
            }
        }
    }

    companion object {
        private const val BACK_TAG = 4
        private const val FEEDBACK_TAG = 3
    }
}
