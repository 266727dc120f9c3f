package issue

import android.sax.EndTextElementListener
import common.Ref

/** Counts the DocumentInfo/Pages/Page elements of a queue file into the given holder. */
class PageCountListener(private val count: Ref<Int>) : EndTextElementListener {
    override fun end(body: String?) {
        count.value = count.value + 1
    }
}
