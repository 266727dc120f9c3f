package router

import com.hola.ipad.stdviewer.R

/**
 * How a screen pushed on a flow router comes in and how the one below goes out (and the reverse
 * on back): the four animations a fragment transaction takes.
 */
enum class FlowTransitions(val enter: Int, val exit: Int, val popEnter: Int, val popExit: Int) {
    /** The new screen slides in from the right while the old one slides out to the left;
     *  back slides them the other way. */
    DEFAULT(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
}
