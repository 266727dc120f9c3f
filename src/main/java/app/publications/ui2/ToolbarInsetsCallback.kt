package app.publications.ui2

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** The list toolbar keeps clear of the status bar: its top padding is the bar's height. */
class ToolbarInsetsCallback(private val fragment: PublicationsListFragment) : (View, WindowInsetsCompat) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }
}
