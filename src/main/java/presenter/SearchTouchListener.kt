package presenter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment
import com.hola.ipad.stdviewer.R

/**
 * Touches of the home feed's search text while it cannot take focus: a finger lift opens the
 * search screen (as the toolbar's search button does) instead of the keyboard.
 */
class SearchTouchListener(private val fragment: HomeFeedFragment) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            fragment.view?.findViewById<View>(R.id.search)?.performClick()
        }
        return true
    }
}
