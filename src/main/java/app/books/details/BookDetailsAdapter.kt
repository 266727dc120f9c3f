/*
 * Shows a fixed list of detail cells, each a centred TextView. DetailItem subclasses pair a label
 * string resource with the value text, and Pages turns the page count into its decimal string. The
 * adapter keeps the list as given and never changes it.
 */
package app.books.details

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R

/** The book's detail cells side by side: each a label over its value. */
class BookDetailsAdapter(private val detailItems: List<DetailItem>) : RecyclerView.Adapter<BookDetailsAdapter.ViewHolder>() {

    sealed class DetailItem(val labelRes: Int, val value: String) {
        class Pages(pageCount: Int) : DetailItem(R.string.books_details_pages, pageCount.toString())
        class ReleaseDate(releaseDate: String) : DetailItem(R.string.books_details_release_date, releaseDate)
        class Language(language: String) : DetailItem(R.string.books_details_language, language)
        class Publisher(publisher: String) : DetailItem(R.string.books_details_publisher, publisher)
        class Isbn(isbn: String) : DetailItem(R.string.books_details_isbn, isbn)
        class Distributor(distributor: String) : DetailItem(R.string.books_details_distributor, distributor)
    }

    /**
     * The holder wraps the TextView made in onCreateViewHolder directly, with no inflated layout.
     */
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = detailItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = detailItems[position]
        // Label and value go on two lines: Pages(320) shows the pages label, a newline, then 320.
        holder.textView.text = holder.textView.context.getString(item.labelRes) + "\n" + item.value
    }
}
