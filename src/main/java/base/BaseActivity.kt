package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities. */
open class BaseActivity : AppCompatActivity() {
    /** The router the activity opens screens in (a screen host's main router); none for other activities. */
    open fun getNavigationHost(): com.evsanor.pressreader.android.core.RouterFragment? =
        (this as? com.evsanor.pressreader.android.navigation.NavigationActivity)?.mainRouter
}
