package tasks

import com.evsanor.pressreader.android.NewspaperView

/** After the reader was laid out again with its drawer shown, sets the drawer's lock mode for the new layout (kind 1). */
class DrawerRunnable(private val kind: Int, private val view: NewspaperView) : Runnable {
    override fun run() {
        if (view.isFinishing || view.drawerLayout == null) {
            return
        }
        view.updateDrawerLock()
    }
}
