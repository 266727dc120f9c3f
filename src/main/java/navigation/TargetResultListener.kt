package navigation

import android.content.Intent
import com.evsanor.pressreader.android.fragment.BaseFragment

/** A screen told the result of a screen it opened (its target); true when it took the result. */
interface TargetResultListener {
    fun onTargetResult(fragment: BaseFragment, requestCode: Int, data: Intent?): Boolean
}
