/*
 * On an item click at any position, opens the fragment's visible article and then dismisses its
 * bottom sheet.
 */
package flow

import actions.ActionItem
import com.evsanor.pressreader.android.flow.base.FlowFragment

class TranslationDialogListener(private val fragment: FlowFragment) : ActionItem.Listener {

    override fun onItemClick(position: Int) {
        fragment.run {
            openVisibleArticle()
            bottomSheet.dismiss()
        }
    }
}
