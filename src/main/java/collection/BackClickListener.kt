package collection

import android.view.View
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment

/**
 * Passes a click to the fragment's router fragment as a back press. It does nothing when no router
 * fragment is set.
 */
class BackClickListener(
    val fragment: OemCollectionFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.routerFragment?.handleBack()
    }
}
