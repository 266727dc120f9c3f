package com.evsanor.pressreader.android.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.settings.ui.fragment.all.SettingsAllFragment
import com.hola.ipad.stdviewer.R

/**
 * The settings screen: a toolbar over the list of all settings (SettingsAllFragment). The
 * argument "hideToolbar" hides the toolbar (the More screen's master-detail layout shows the
 * screen beside its menu). Needs a public no-argument constructor (the More screen creates it by
 * reflection).
 */
class SettingsFragment : BaseFragment() {

    private var toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // On a phone the More tab shows the screen over its menu: it covers the menu and takes its taps
        root.setBackgroundResource(R.color.white)
        root.isClickable = true
        val bar = Toolbar(context).apply { setTitle(R.string.more_settings) }
        toolbar = bar
        root.addView(bar)
        root.addView(
            FragmentContainerView(context).apply { id = R.id.settings_container },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsAllFragment()).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The More screen changes the arguments while the screen is shown
        toolbar?.visibility = if (arguments?.getBoolean("hideToolbar") == true) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
    }
}
