/*
 * Counts taps on the info section: each tap time goes into the view model's list, which is trimmed
 * to the latest three, and a quick enough burst turns debug mode on.
 */
package com.evsanor.pressreader.android.settings.ui.fragment.all

import settingsbinding.SectionInfoBinding

class RapidTapGuard(private val binding: SectionInfoBinding, private val fragment: SettingsAllFragment) : Function0<Unit> {
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        val debugEnabled = DisableSettingAction(binding, fragment)
        val tapTimestamps = viewModel.tapTimestamps
        tapTimestamps.add(System.currentTimeMillis())
        // After trimming, the check always compares the oldest and the newest of the last three
        // taps.
        while (tapTimestamps.size > 3) {
            tapTimestamps.removeAt(0)
        }
        // Three taps close enough together trigger the action once and reset the count.
        if (tapTimestamps.size >= 3 &&
            Math.abs(tapTimestamps[0] - tapTimestamps.last()) * 1.0f / tapTimestamps.size <= 2000.0f
        ) {
            tapTimestamps.clear()
            debugEnabled.invoke()
            // The setting view is disabled and the router refreshed before the configuration is
            // told that debug mode is on.
            viewModel.appConfiguration.onDebugEnabled()
        }
    }
}
