package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A publications section's header row: a click goes to listener (the section's list); with none
 * set it is dropped.
 */
class PublicationsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** A click on the header; a section of supplements lists them (onSupplementsClicked). */
    interface Listener {
        fun onHeaderClick() {
            onSupplementsClicked()
        }

        fun onSupplementsClicked() {
        }
    }

    var listener: Listener? = null

    /** The section's title the header shows. */
    var title: CharSequence = ""

    init {
        setOnClickListener { listener?.onHeaderClick() }
    }
}
