package issues

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import io.reactivex.disposables.CompositeDisposable

/**
 * A list of issues (FlaggedConsumer fills it with the loaded issues, FlaggedErrorConsumer shows a
 * failed load). Subscriptions made for the list go into disposables and end when it is detached.
 */
class IssueListView(context: Context) : FrameLayout(context) {

    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        visibility = GONE
    }

    private val errorView = TextView(context).apply { visibility = GONE }

    var adapter: Adapter? = null

    val disposables = CompositeDisposable()

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows the list again with what its items hold now. */
    fun refresh() {
        errorView.visibility = GONE
        recyclerView.visibility = VISIBLE
        adapter?.notifyDataSetChanged()
    }

    /** The issues could not be loaded: the list gives way to the error's text. */
    fun showError(error: Throwable) {
        recyclerView.visibility = GONE
        errorView.text = error.message ?: context.getString(R.string.error_connection)
        errorView.visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /** One row: the issue and the title it shows. */
    class Item(val issue: Any, val title: String)

    class Adapter(val view: IssueListView, val items: List<Item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position].title
        }
    }

    companion object {
        fun toItems(issues: List<*>): List<Item> = issues.filterNotNull().map {
            Item(it, (it as? CatalogIssue)?.title ?: it.toString())
        }
    }
}
