/*
 * Handles a click by type: 0 posts a PageSlider toolbar task, and any other value asks the
 * translate settings fragment's router to go back.
 */
package com.evsanor.pressreader.android.newspaperview

import android.view.View
import com.evsanor.pressreader.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import events.ToolbarEvent.ToolbarItemType

class NavigationClickListener(val type: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The target must match the type, a PageViewToolbar for 0 and an
        // AutoTranslateSettingsFragment otherwise; any other object makes the cast throw
        // ClassCastException.
        when (type) {
            0 -> {
                val toolbar = target as PageViewToolbar
                toolbar.apply {
                    PageViewToolbar.postTask(ToolbarItemType.PageSlider, v)
                }
            }
            else -> {
                val fragment = target as AutoTranslateSettingsFragment
                fragment.run {
                    routerFragment?.handleBack()
                }
            }

        }
    }
}
