/*
 * Section header row. Binding sets the title and shows the subtitle only when one exists. For home
 * feed sections, it also picks an icon and tint from the section's type and category. The nested
 * SectionStyle maps a numeric type and category name to a drawable, and a category name to a
 * color, with the app's primary color as the fallback.
 */
package app.catalog2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.facebook.core.R
import com.evsanor.pressreader.android.core.Service
import events.PreviewEventHandler
import feed.HomeFeedSectionModel
import feed.TitledModel
import listeners.ArticleListener
import preview.ArticlePreviewLayoutManager
import app.reading.actions.ReadingSection
import display.DisplayUtils

internal class SectionViewHolder constructor(itemView: View) : ParallaxViewHolder<TitledModel>(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val subTitleView: TextView = itemView.findViewById(com.hola.ipad.stdviewer.R.id.sub_title)
    private val titleIcon: ImageView = itemView.findViewById(com.hola.ipad.stdviewer.R.id.title_icon)
    private val titleStripe: View = itemView.findViewById(com.hola.ipad.stdviewer.R.id.title_stripe)

    /**
     * An empty override, so the base recycle does not run its release, clear and unbind steps for
     * this row.
     */
    override fun recycle() {

    }

    override fun bind(service: Service, model: TitledModel, listener: ArticleListener, publicationHandler: PreviewEventHandler?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: ReadingSection) {
        titleView.apply {
            text = model.title
        }

        // These are the defaults for a plain titled model: no subtitle, type -1 and no category.
        // hasIcon stays false, so the icon block below is skipped.
        var subTitle: String? = null
        var sectionIcon = -1
        var sectionName: String? = null
        var hasIcon = false


        if (model is HomeFeedSectionModel) {
            model.section.let {
                subTitle = it.subtitle
                // The section's type is SectionStyle's numeric selector, and its category is the
                // name matched against the fixed lists.
                sectionIcon = it.type
                sectionName = it.category
                hasIcon = true
            }
        }

        // A null or empty subtitle hides the subtitle view and changes the title's top margin
        // below.
        val hasSubTitle = !TextUtils.isEmpty(subTitle)

        subTitleView.apply {
            visibility = if (hasSubTitle) View.VISIBLE else View.GONE
            text = subTitle
        }

        (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (hasSubTitle) {
            // With a subtitle the title gets no top margin; without one it gets 4 dp, converted to
            // pixels.
            DisplayUtils.dpToPx(0)
        } else {
            DisplayUtils.dpToPx(4)
        }
        if (hasIcon) {
            // Null when SectionStyle has no icon for this type and category pair; the else branch
            // handles that case.
            val icon = SectionStyle.getIconForSection(sectionIcon, sectionName)
            if (icon != null) {
                titleIcon.apply {
                    setImageResource(icon)
                    visibility = View.VISIBLE
                    // The tint comes from the category color, so an icon whose category has no
                    // fixed color is tinted with the primary color. Example: type 6 with "Science"
                    // gets the science icon in the primary color.
                    DrawableCompat.setTint(drawable, SectionStyle.getColorForSection(itemView.context, sectionName))
                }
            } else {
                // Without an icon, the stripe is painted with the primary color and the icon is
                // hidden; this is the only place the stripe is painted.
                var color = itemView.resources.getColor(com.hola.ipad.stdviewer.R.color.colorPrimary)
                titleStripe.setBackgroundColor(color)

                titleIcon.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Pure lookups with no state: an icon resource from type and category, and a color from
     * category alone.
     */
    object SectionStyle {
        /**
         * Type 4 always gives the readerchoice drawable, and type 6 is resolved by exact,
         * case-sensitive category name. Any other type is resolved by the type alone. Example:
         * type 6 with "Tech" gives the technology icon, type 6 with "Weather" gives null, and type
         * 0 gives the top icon whatever the category.
         */
        fun getIconForSection(sectionType: Int, sectionId: String?): Int? {
            when (sectionType) {
                4 -> return com.hola.ipad.stdviewer.R.drawable.ic_readerchoice_filled
                6 -> return when (sectionId) {
                    "Sports" -> com.hola.ipad.stdviewer.R.drawable.ic_sports
                    "International" -> com.hola.ipad.stdviewer.R.drawable.ic_international
                    "Business" -> com.hola.ipad.stdviewer.R.drawable.ic_business
                    "Science" -> com.hola.ipad.stdviewer.R.drawable.ic_science
                    "Editorial" -> com.hola.ipad.stdviewer.R.drawable.ic_editorial
                    "Arts" -> com.hola.ipad.stdviewer.R.drawable.ic_art_filled
                    "Technology", "Tech" -> com.hola.ipad.stdviewer.R.drawable.ic_technology_filled
                    "Entertainment" -> com.hola.ipad.stdviewer.R.drawable.ic_entertainment
                    "Health" -> com.hola.ipad.stdviewer.R.drawable.ic_health_filled
                    "Politics" -> com.hola.ipad.stdviewer.R.drawable.ic_politics_filled
                    "Recommended" -> com.hola.ipad.stdviewer.R.drawable.ic_readerchoice_filled
                    else -> null
                }
                else -> return when (sectionType) {
                    // Types 0 and 7 are the only types outside 4 and 6 that have an icon; every
                    // other type yields null.
                    0 -> com.hola.ipad.stdviewer.R.drawable.ic_top_filled
                    7 -> com.hola.ipad.stdviewer.R.drawable.ic_topic_filled
                    else -> null
                }
            }
        }

        /**
         * Five fixed colors cover six names, because "Tech" and "Technology" share one. Any other
         * category, including null, falls back to the primary color from the context's resources.
         */
        fun getColorForSection(context: Context, sectionId: String?): Int {
            return when (sectionId) {
                "Sports" -> 0xff4ed37c.toInt()
                "International" -> 0xffcc0000.toInt()
                "Business" -> 0xff0c589e.toInt()
                "Editorial" -> 0xffee9317.toInt()
                "Tech", "Technology" -> 0xff26ade0.toInt()
                "Entertainment" -> 0xff6c56d6.toInt()
                else -> return context.resources.getColor(com.hola.ipad.stdviewer.R.color.colorPrimary)
            }

        }

    }

}
