/*
 * On click, dismisses the fragment's bottom sheet and then shows a new InfoDialog in the
 * fragment's context.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import translate.InfoDialog

class DismissAndShowClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            bottomSheet.dismiss()
            InfoDialog(requireContext()).show()
        }
    }
}
