package com.braze.ui.widget

import android.view.View
import app.downloadprompt.ItemActionBase

/**
 * The app's own click listener (R8 placed it in this package); kind says which view it serves.
 * Kind 1: a thumbnail (view) of a catalog item: the tap goes to the item's own action.
 */
class a_2(private val kind: Int, private val target: Any, private val view: View) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        when (kind) {
            1 -> (target as ItemActionBase).bindView(view.context, view, false)
        }
    }
}
