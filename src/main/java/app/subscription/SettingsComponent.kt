package app.subscription

/**
 * Component of the settings screens. The app sets it when it builds the graph
 * (DaggerSettingsComponent.create); the screens read it in onAttach.
 */
interface SettingsComponent {

    object ComponentHolder {
        @JvmStatic
        var component: SettingsComponent? = null
    }
}
