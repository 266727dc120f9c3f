package settingsmodel

import com.evsanor.pressreader.android.settings.ui.fragment.all.SettingsAllFragment
import settingsbinding.SectionHotspotBinding

/**
 * The hotspot controller's answer to the switch turned on: without the location permission the
 * switch shows off again (the controller has asked for the permission).
 */
class HotzoneResultCallback(
    private val kind: Int,
    private val binding: SectionHotspotBinding,
    private val fragment: SettingsAllFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted && fragment.isAdded) {
            binding.itemHotspot.setSettingEnabled(false)
        }
    }
}
