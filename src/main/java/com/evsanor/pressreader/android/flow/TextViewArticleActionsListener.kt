package com.evsanor.pressreader.android.flow

import androidx.fragment.app.x0_2
import flow.ClickActionListener

/**
 * The callbacks of the text view's article tools popup: its settings entry opens the screen's own
 * tools menu (listen, font size), as the toolbar's menu button does.
 */
class TextViewArticleActionsListener(private val fragment: TextViewFeedFragment) : x0_2() {

    override fun g() {
        ClickActionListener(0, fragment).onClick(fragment.view)
    }
}
