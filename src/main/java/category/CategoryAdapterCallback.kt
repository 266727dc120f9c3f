package category

import android.widget.Toast
import collection.CollectionAdapter
import com.evsanor.pressreader.android.flow.CategoryFragment
import com.hola.ipad.stdviewer.R

/** Kind 0: the category feed's loads; one that fails tells the reader the connection failed. */
class CategoryAdapterCallback(private val kind: Int, private val target: Any) : CollectionAdapter.LoadListener {
    override fun onLoaded(hasError: Boolean) {
        val fragment = target as CategoryFragment
        if (kind == 0 && hasError && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), R.string.error_connection, Toast.LENGTH_SHORT).show()
        }
    }
}
