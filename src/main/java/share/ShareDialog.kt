package share

import android.content.Context
import app.di2.AppContainer
import app.navigation.NavigationController

/** The article popup's share: the system share sheet for the article the reader shows (NavigationController.share). */
class ShareDialog(private val context: Context) {
    fun show() {
        val activity = NavigationController.ActivityUtil.getActivity(context) ?: return
        AppContainer.getInstance().navigationController.share(activity)
    }
}
