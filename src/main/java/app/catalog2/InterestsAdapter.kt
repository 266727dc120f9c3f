/*
 * Shows a list of interests as text cells in a carousel, and DiffUtil works out what changed
 * between lists submitted by the owning holder. Each bound cell gets a click listener that carries
 * the interest's id and name and the carousel holder that owns this adapter.
 */
package app.catalog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import clicks.InterestClickListener
import com.hola.ipad.stdviewer.R
import interests.InterestInfo
import interests.Interest

class InterestsAdapter(
        val carouselOwner: InterestsCarouselViewHolder,
        diffCallback: DiffUtil.ItemCallback<Interest>
) : ListAdapter<Interest, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InterestCellViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.article_homefeed_section_interest_cell, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val interest = getItem(position)
        val name = interest.name
        // The interest is rewrapped with a score of 0.0, and only its id and name come from the
        // model.
        val interestInfo = InterestInfo(interest.id, name, 0.0)
        val textView = holder.itemView.findViewById<TextView>(R.id.homefeed_interest_cell_text)
        textView.text = name
        // A new listener is set on every bind and replaces the one left from the cell's previous
        // position.
        textView.setOnClickListener(InterestClickListener(1, carouselOwner, interestInfo))
    }

    /**
     * A plain holder; onBindViewHolder looks up the text view by id on each bind.
     */
    class InterestCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
