package jg

import android.view.View
import android.widget.ViewAnimator

/** A screen binding whose pages are one view animator inside a content layout (the sign-in screen's). */
interface FragmentBinding {
    val viewAnimator: ViewAnimator
    val contentLayout: View
}
