package mirovik.ui

import androidx.appcompat.app.AlertDialog
import api.NotificationTitlesMapper
import app.navigation.NavigationController
import io.reactivex.functions.Consumer

/**
 * Shows the hot spot's welcome with the notification titles the server gave: its message, and a
 * button that opens the hot spot's page.
 */
class NotificationTitlesHandler(
    private val presenter: MiroVikPopupPresenter,
    private val navigationController: NavigationController
) : Consumer<NotificationTitlesMapper.Titles> {
    override fun accept(titles: NotificationTitlesMapper.Titles) {
        val context = presenter.context ?: return
        val activity = NavigationController.getActivity(context)
        AlertDialog.Builder(activity)
            .setTitle(titles.title)
            .setMessage(titles.message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                navigationController.openCyveVan(NavigationController.getMainRouter(context), null)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
