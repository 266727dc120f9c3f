/*
 * On click, cancels the fragment's internal listener; the clicked view is ignored.
 */
package flow

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment

class FlowCancelClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            internalListener.cancel()
        }
    }
}
