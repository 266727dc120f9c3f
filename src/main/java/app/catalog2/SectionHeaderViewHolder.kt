/*
 * Shows the header row of a feed section, deriving its title, font size, margins, elevation, "see
 * all" label, action icon and top divider from the section's type. The factory inflates the
 * layout, bind casts the model and calls bindModel, which subclasses override, and bindModel calls
 * bindHeader. bindHeader sets each of those properties on every call, so a reused holder keeps
 * nothing from its previous section. Clicks on the label and the icon go to listener objects that
 * hold this holder, so they can read its views.
 */
package app.catalog2

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import app.di2.AppContainer
import app.reading.actions.ReadingSection
import listeners.ArticleListener
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.FeedItemModel
import feed.SectionModel
import feed.SectionModel.SectionType
import preview.ArticlePreviewLayoutManager
import app.provider.AppConfiguration.HeaderStyle

open class SectionHeaderViewHolder(itemView: View) : ParallaxViewHolder<FeedItemModel>(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val titleContainer: ViewGroup = itemView.findViewById(R.id.title_container)
    val actionIcon: ImageView = itemView.findViewById(R.id.image)
    val labelView: TextView = itemView.findViewById(R.id.label)
    /** The header's "see all" action (the label), as My Library's downloaded section names it. */
    val seeAllButton: View
        get() = labelView
    /** The "see all" label, the anchor a section-type click reports. */
    val anchorView: TextView
        get() = labelView
    /** The section's title, as the dated headers name it. */
    val sectionTitleView: TextView
        get() = titleView
    /** A dated header's issue date (hidden on the others). */
    val dateView: TextView by lazy { itemView.findViewById<TextView>(R.id.date) }
    val topDivider: View = itemView.findViewById(R.id.top_divider)
    val lastDivider: View = itemView.findViewById(R.id.bottom_divider)
    private val subtitleText = itemView.findViewById<TextView>(R.id.description)
    /**
     * Elevation of the inflated layout, captured once so non-interest headers can return to it
     * after the holder has shown an interests header.
     */
    private val defaultElevation = androidx.core.view.ViewCompat.getElevation(itemView)

    object SectionHeaderFactory {
        // Inflates section_header with parent's layout params but does not attach it, because the
        // RecyclerView adds the view itself.
        fun create(parent: ViewGroup?): SectionHeaderViewHolder {
            return SectionHeaderViewHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.section_header, parent, false))
        }
    }

    /**
     * Nothing to release, because bindHeader resets every property it sets.
     */
    override fun recycle() {}

    override fun bind(service: Service, model: FeedItemModel, listener: ArticleListener, previewCmd: PreviewEventHandler?, layoutManager: ArticlePreviewLayoutManager, type: ReadingSection) {
        val sectionModel = model as SectionModel
        bindModel(service, sectionModel, listener, layoutManager, type)
    }

    open fun bindModel(service: Service, model: SectionModel, listener: ArticleListener, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        bindHeader(model.header, listener)
    }

    fun bindHeader(type: SectionType, listener: ArticleListener) {
        val context = itemView.context
        // This title is kept for NEWSPAPER and HEADER, and falls back to a placeholder when the
        // label resolves to empty text.
        var name = context.getString(R.string.newspaper_details_label)
        if (name.isEmpty()) name = context.getString(R.string.newspaper_details_label_placeholder)
        var collectionName = context.getString(R.string.home_collection_name)
        // The RSS title falls back to the online-stories string when the collection name is empty.
        if (collectionName.isEmpty()) collectionName = context.getString(R.string.online_stories)
        when (type) {
            SectionType.NEWSPAPER -> {
            }
            SectionType.RSS -> name = collectionName
            SectionType.DOWNLOADED -> name = context.getString(R.string.my_downloads)
            SectionType.INTERESTS -> name = context.getString(R.string.recommended_interests)
            SectionType.HEADER -> {
            }
            SectionType.BOOKMARKS -> name = context.getString(R.string.saved_articles)
            SectionType.SEARCH_PUBLICATIONS -> name = context.getString(R.string.local_store_title)
            SectionType.SEARCH_INTERESTS -> name = context.getString(R.string.userinterests_title)
            SectionType.SEARCH_STORIES -> name = context.getString(R.string.stories)
            SectionType.SEARCH_BOOKS -> name = context.getString(R.string.books)
        }
        titleView.text = name
        val textSize: Float
        when (type) {
            SectionType.NEWSPAPER, SectionType.HEADER ->
                textSize = context.resources.getDimension(R.dimen.section_header_font_large)
            else -> textSize = context.resources.getDimension(R.dimen.section_header_font)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val bottomMarginPx: Int
        when (type) {
            // HEADER sections get no bottom margin under the title container, and every other type
            // gets the padding dimension.
            SectionType.HEADER -> bottomMarginPx = 0
            else -> bottomMarginPx = context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }
        (titleContainer.layoutParams as MarginLayoutParams).bottomMargin = bottomMarginPx
        val containerParams = itemView.layoutParams as MarginLayoutParams
        // Only INTERESTS headers are raised, and the others are reset to the default so a reused
        // view does not stay raised.
        if (type == SectionType.INTERESTS) {
            @SuppressLint("NewApi") androidx.core.view.ViewCompat.setElevation(itemView,
                    context.resources.getDimension(R.dimen.feed_interests_section_elevation))
        } else {
            androidx.core.view.ViewCompat.setElevation(itemView, defaultElevation)
        }
        val topMarginPx: Int
        topMarginPx = 0
        containerParams.topMargin = topMarginPx
        var actionText: String? = ""
        // These eight types show "see all". Any other type, such as RSS or HEADER, keeps an empty
        // string, and the label is then hidden below.
        when (type) {
            SectionType.DOWNLOADED, SectionType.INTERESTS, SectionType.NEWSPAPER,
            SectionType.SEARCH_PUBLICATIONS, SectionType.SEARCH_INTERESTS, SectionType.SEARCH_STORIES,
            SectionType.SEARCH_BOOKS, SectionType.BOOKMARKS -> actionText = context.getString(R.string.see_all)
            else -> {
            }
        }
        labelView.text = actionText
        labelView.visibility = if (actionText!!.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener is set even when the label is hidden, so it is already in place if the
        // holder is rebound to a type that shows the label.
        labelView.setOnClickListener(SectionTypeClickListener(listener, type, this))
        var iconId = 0
        // Only RSS gets an icon, and 0 means none, which setIconResource hides.
        when (type) {
            SectionType.RSS -> iconId = R.drawable.ic_menu_24dp
            else -> {
            }
        }
        setIconResource(iconId)
        // INVISIBLE rather than GONE keeps the divider's space, so header heights stay the same
        // across types.
        topDivider.visibility = if (type == SectionType.RSS) View.VISIBLE else View.INVISIBLE
        actionIcon.setOnClickListener(HeaderIconClickListener(listener, type, this))
    }

    fun setDividerVisible(visible: Boolean) {
        // Hiding also uses INVISIBLE, so the row keeps its height whether or not the divider is
        // shown.
        lastDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The icon is visible only when a resource is given and the app's header style is Sticky. For
     * example, an RSS header under any other style gets its image set but stays GONE.
     */
    fun setIconResource(resId: Int) {
        actionIcon.setImageResource(resId)
        actionIcon.visibility =
                if (resId != 0 && AppContainer.getInstance().appConfiguration.layout.headerStyle == HeaderStyle.Sticky)
                    View.VISIBLE
                else
                    View.GONE
    }
}
