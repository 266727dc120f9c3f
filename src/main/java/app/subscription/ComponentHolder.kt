package app.subscription

/** Where the screens read the app's component (AppComponent.component, built on first use). */
object ComponentHolder {
    @JvmStatic
    val component: AppComponent
        get() = AppComponent.component
}
