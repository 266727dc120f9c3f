package nl

import android.content.Intent
import com.evsanor.pressreader.android.fragment.BaseFragment

/** A screen told the result of a screen it opened (its requestCode); true when it handled it. */
interface FragmentResultListener {
    fun onFragmentResult(controller: BaseFragment, resultCode: Int, data: Intent?): Boolean
}
