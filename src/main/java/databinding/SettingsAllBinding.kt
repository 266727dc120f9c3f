package databinding

/** The settings list's binding, under the name the settings dialogs cast it to. */
typealias SettingsAllBinding = com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
