/*
 * Calls refresh on the captured BookmarksFragment each time it runs, so the refresh can be posted
 * or scheduled as a task.
 */
package bookmarks

import com.evsanor.pressreader.android.flow.BookmarksFragment

class RefreshRunnable(
    private val fragment: BookmarksFragment
) : Runnable {
    override fun run() {
        with(fragment) {
            refresh()
        }
    }
}
