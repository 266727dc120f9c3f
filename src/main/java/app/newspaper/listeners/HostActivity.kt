package app.newspaper.listeners

import com.evsanor.pressreader.android.navigation.NavigationActivity

/** The activity that hosts the app's routed screens and opens issues for them. */
abstract class HostActivity : NavigationActivity()
