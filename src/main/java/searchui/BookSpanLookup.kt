package searchui

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.pressreader.android.publications.adapter.BooksAdapter

/** The books grid's spans: a book takes one of the columns. */
class BookSpanLookup(private val listener: BooksAdapter.OnBookClickListener, private val columnCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
