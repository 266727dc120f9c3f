/*
 * Recycler adapter that lists languages, showing each language's name and its locale-formatted
 * count. A tap on a row goes through LanguageClickListener, which sends the language and this
 * adapter's filter to the listener.
 */
package app.publications.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.search.Language
import java.text.NumberFormat

class LanguageAdapter(val filter: NewspaperFilter, private val languages: ArrayList<Language>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when a row is tapped, so it can be set or swapped after rows are bound; while
     * null, taps are ignored.
     */
    var listener: OnLanguageClickListener? = null
    interface OnLanguageClickListener {
        fun onLanguageClick(language: Language, filter: NewspaperFilter)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LanguageViewHolder.
        val viewHolder = holder as LanguageViewHolder
        val language = languages[position]

        viewHolder.nameView.text = language.name
        // Uses the default locale's grouping, so a count of 12345 shows as "12,345" in an English
        // locale.
        val count = NumberFormat.getInstance().format(language.count.toLong())
        viewHolder.countView.text = count
        // A new listener is attached on each bind because holders are reused across positions.
        viewHolder.itemView.setOnClickListener(LanguageClickListener(this, language))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = LayoutInflater.from(context)
            .inflate(
                R.layout.local_store_language_item,
                parent,
                false
            )
        return LanguageViewHolder(view)
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val nameView: TextView = itemView.findViewById(com.facebook.core.R.id.title)
        val countView: TextView = itemView.findViewById(R.id.count)

    }
}
