package app.api

import app.di2.AppContainer
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.core.Service

/** Brings one service's part of the library up to date with its server. */
object ServiceItemsSync {
    /**
     * The service's auto-delivery sync (CleanupManager.syncService): the issues it adds to the
     * library join items when that list can take them.
     */
    @JvmStatic
    fun sync(service: Service, items: List<MyLibraryItem>) {
        val added = ArrayList<MyLibraryItem>()
        AppContainer.getInstance().accountService.syncService(service, added, ArrayList(), true)
        (items as? MutableList<MyLibraryItem>)?.addAll(added)
    }
}
