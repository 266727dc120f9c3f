/*
 * Turns the debug setting view off, then asks the activity's router fragment to refresh; the safe
 * call skips the refresh when no router fragment is returned.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.all

import app.navigation.NavigationController.ActivityUtil
import settingsbinding.SectionInfoBinding

class DisableSettingAction(private val binding: SectionInfoBinding, private val fragment: SettingsAllFragment) : Function0<Unit> {
    override fun invoke() {
        binding.debugSettingView.setSettingEnabled(false)
        ActivityUtil.getRouterFragment(fragment.activity)?.refresh()
    }
}
