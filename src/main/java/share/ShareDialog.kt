package share

import android.content.Context
import app.di2.AppContainer
import app.navigation.NavigationController
import com.hola.ipad.stdviewer.R
import sharing.ShareManager

/** Shares the app itself (its name and its store address) through the system share sheet. */
class ShareDialog(private val context: Context) {
    fun show() {
        val activity = NavigationController.ActivityUtil.getActivity(context) ?: return
        val name = context.getString(R.string.app_name)
        AppContainer.getInstance().shareManager.show(activity, ShareManager.Share(name, "$name $STORE_URL${context.packageName}"))
    }

    companion object {
        const val STORE_URL = "https://play.google.com/store/apps/details?id="
    }
}
