/*
 * Turns an integer view type into a new ParallaxViewHolder for a RecyclerView feed.
 * createViewHolder passes every call to createViewHolder2. createViewHolder2 has a single when
 * expression that chooses a layout resource and a holder class for each type. It inflates that
 * layout against the parent without attaching it and wraps the result in the holder, except for
 * type 14, whose view is built in code. Both methods are open, so a subclass can handle extra
 * types in createViewHolder and pass the rest down. No fields are kept, so each call returns a new
 * view and holder, and a type with no branch ends in IllegalArgumentException.
 */
package app.catalog2

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ViewInflater
import attrs.AttrResolver
import bookmarks.ChooseInterestsClickListener
import com.hola.ipad.stdviewer.R
import androidx.core.content.ContextCompat
import app.preview.articles.*
import app.articles.viewholders.*
import app.preview.*
import app.ui.SettingsLayoutBuilder
import display.DisplayUtils

/**
 * The class has no constructor arguments and no fields, so every instance behaves alike, and a
 * subclass changes behaviour only by overriding the two open methods.
 */
open class FeedViewHolderFactory {

    /** The holder of a view type: createViewHolder2's, unless a feed's adapter (app.feed2) adds its own rows. */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> = createViewHolder2(parent, viewType)

    /**
     * group is nullable, but the branches treat it differently: those that read group!!.context
     * throw NullPointerException when it is null, while the others pass group?.context, or group
     * itself, straight on to the inflater. The type must match one of the listed constants, or the
     * final else branch throws IllegalArgumentException with the type in its message.
     */
    open fun createViewHolder2(group : ViewGroup?, type : Int) : ParallaxViewHolder<*> {


        // Branches are grouped by kind rather than sorted by number. Each constant appears in
        // exactly one branch, and when takes the first branch that matches, so a new type must not
        // reuse a listed value or the earlier branch would shadow it.
        return when(type) {

            // structure view types
            24 -> {
                // Passing group as the root with attachToRoot false lets the inflater give the new
                // root view the parent's layout params, while RecyclerView itself adds the view
                // later. RecyclerView rejects an item view that already has a parent.
                SubtitleSectionHeaderViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.section_header, group, false))
            }

            1, 10, 12 -> {
                // Types 1, 10 and 12 share one holder and one layout, so any visible difference
                // between them has to come from binding, not from creation here.
                SectionViewHolder(LayoutInflater.from(group!!.context).inflate(R.layout.article_homefeed_section, group, false))
            }

            11 -> {
                // Type 11 uses its own continue-section layout and a SpannableTitleViewHolder, not
                // the SectionViewHolder of the section types above.
                SpannableTitleViewHolder(LayoutInflater.from(group!!.context).inflate(R.layout.article_homefeed_section_continue, group, false))
            }

            6 -> {
                // ViewInflater.inflate gets the same parent, layout, root and false arguments as
                // the LayoutInflater branches, and the two styles are mixed freely across this
                // when.
                PlaceholderViewHolder2(ViewInflater.inflate(group, R.layout.flow_end_stream, group, false))
            }

            25 -> {
                // apply runs after construction, so the carousel gets its horizontal
                // LinearLayoutManager and adapter once per holder. Nothing resets them later, so a
                // recycled holder keeps the same manager and adapter.
                InterestsCarouselViewHolder(LayoutInflater.from(group!!.context).inflate(R.layout.article_homefeed_section_interests, group, false)).apply {
                    carousel.layoutManager = LinearLayoutManager(group.context, LinearLayoutManager.HORIZONTAL, false)
                    // The adapter gets the holder itself through this, plus the one diff callback
                    // reached through the holder class, so every interests carousel compares its
                    // items the same way.
                    carousel.adapter = InterestsAdapter(this, InterestsCarouselViewHolder.interestDiffCallback)
                }
            }

            -4 -> {
                // Types -4, -2 and -3 all create ShowMoreViewHolder and differ only in the
                // inflated layout (manual, plain and full loading rows), so the holder has to work
                // with all three view trees.
                ShowMoreViewHolder(ViewInflater.inflate(group, R.layout.listview_loading_manual, group, false))
            }

            -2 -> {
                ShowMoreViewHolder(ViewInflater.inflate(group, R.layout.listview_loading, group, false))
            }

            -3 -> {
                ShowMoreViewHolder(ViewInflater.inflate(group, R.layout.listview_loading_full, group, false))
            }

            101 -> {
                RelatedStoriesViewHolder(ViewInflater.inflate(group, R.layout.article_homefeed_anchor, group, false))
            }

            2 -> {
                // Type 2 and type 106 both inflate article_flow_article; 106 wraps it in
                // BlankViewHolder, so one change to that layout affects two holders.
                ArticleFlowViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_flow_article, group, false))
            }

            104 -> {
                ArticleTextViewHolder(ViewInflater.inflate(group, R.layout.article_homefeed_compact_image, group, false))
            }

            103 -> {
                CompactArticleViewHolder(LayoutInflater.from(group!!.context).inflate(R.layout.article_homefeed_compact, group, false))
            }

            102 -> {
                SingleCellViewHolder(ViewInflater.inflate(group, R.layout.article_homefeed_small, group, false))
            }

            // two column
            203 -> {
                // Types 203 and 211 inflate the same two-article no-images layout into different
                // holder classes, ArticleListHolder here and
                // Composite2Column2ArticlesNoImagesViewHolder below.
                ArticleListHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_2articles_no_images, group, false))
            }

            201 -> {
                // ArticlePairHolderCopy serves type 201, while type 209 further down uses
                // ArticlePairHolder with a different one-image layout.
                ArticlePairHolderCopy(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_2articles, group, false))
            }

            202 -> {
                Composite2Column1ArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_1article, group, false))
            }

            211 -> {
                Composite2Column2ArticlesNoImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_2articles_no_images, group, false))
            }

            204 -> {
                Composite2Column3ArticlesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_3articles, group, false))
            }

            210 -> {
                Composite2Column3ArticlesNoImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_3articles_no_image, group, false))
            }

            207 -> {
                Composite2Column4ArticlesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_4articles, group, false))
            }

            205 -> {
                Composite2Column4Articles1Large2SmallViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_4articles_1large_2small_images, group, false))
            }

            208 -> {
                Composite2Column1ArticleRightImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_1article_right_image, group, false))
            }

            206 -> {
                Composite2Column3Articles2SmallViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_3articles_2small_images, group, false))
            }


            209 -> {
                ArticlePairHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_2column_2articles_1image, group, false))
            }

            // three column
            306 -> {
                OneArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_1article, group, false))
            }

            302 -> {
                TripleArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, group, false))
            }

            301 -> {
                ThreeArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles_no_image, group, false))
            }

            314 -> {
                // Type 314 reuses the three-article no-image layout of type 301 but binds it with
                // a different holder class.
                Composite3Column3ArticlesNoImageAltViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles_no_image, group, false))
            }

            307 -> {
                Composite3Column2ArticlesNoImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_2articles_no_image, group, false))
            }

            309 -> {
                Composite3Column2ArticlesLeftImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_2articles_left_image, group, false))
            }

            310 -> {
                Composite3Column2ArticlesCenterImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_2articles_center_image, group, false))
            }

            308 -> {
                Composite3Column2ArticlesRightImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_2articles_right_image, group, false))
            }

            303 -> {
                Composite3Column3ArticlesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles, group, false))
            }

            304 -> {
                Composite3Column3ArticlesCenterImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles_center_image, group, false))
            }

            305 -> {
                Composite3Column3Articles2ImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_3articles_2images, group, false))
            }

            311 -> {
                // Types 311 to 313 move from the Composite naming to Four, Five and
                // SixArticleViewHolder, each with its own three-column layout.
                FourArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_4articles_2images, group, false))
            }

            312 -> {
                FiveArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_5articles, group, false))
            }

            313 -> {
                SixArticleViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_3column_6articles, group, false))
            }

            // four column
            408 -> {
                Composite4Column8Articles8ImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_8articles_8images, group, false))
            }

            401 -> {
                Composite4Column3ArticlesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles, group, false))
            }

            405 -> {
                Composite4Column5Articles3ImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_5articles_3images, group, false))
            }

            409 -> {
                Composite4Column6ArticlesNoImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_6articles_no_images, group, false))
            }

            412 -> {
                Composite4Column3ArticlesNoImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_no_image, group, false))
            }

            415 -> {
                Composite4Column3ArticlesNoImage2ColumnViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_no_image_2_column, group, false))
            }

            413 -> {
                Composite4Column3ArticlesNoImage2SideImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image, group, false))
            }

            410 -> {
                Composite4Column3ArticlesCenter2SideViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_center_2_side, group, false))
            }

            414 -> {
                Composite4Column3ArticlesNoImageOneSideImageViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, group, false))
            }

            411 -> {
                Composite4Column3ArticlesCenter2SideOneRowViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, group, false))
            }

            416 -> {
                Composite4Column4ArticlesNoImagesAltViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_4articles_noimages, group, false))
            }

            404 -> {
                Composite4Column3Articles1Image2SideViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_3articles_one_image_2_side, group, false))
            }

            406 -> {
                Composite4Column4Articles2ImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_4articles_2images, group, false))
            }

            407 -> {
                Composite4Column4Articles2ImagesLongViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_4articles_2images_long, group, false))
            }

            403 -> {
                Composite4Column4Articles4ImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_4articles_4images, group, false))
            }

            402 -> {
                // Type 402 inflates the same four-article no-images layout as type 416 above, each
                // with its own holder class.
                Composite4Column4ArticlesNoImagesViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.article_composite_4column_4articles_noimages, group, false))
            }

            // service view types

            7 -> {
                // Service rows follow the same pattern as the article types; only the layout and
                // the holder class change.
                GiftViewHolder(ViewInflater.inflate(group, R.layout.campaign_issue_gift, group, false))
            }

            5 -> {
                EmptyViewHolder(ViewInflater.inflate(group, R.layout.search_nothing, group, false))
            }

            8 -> {
                OwnerPageSetHolder(ViewInflater.inflate(group, R.layout.article_flow_page_set, group, false))
            }

            9 -> {
                CatalogViewHolder(ViewInflater.inflate(group, R.layout.pr_adblock, group, false))
            }

            106 -> {
                BlankViewHolder(ViewInflater.inflate(group, R.layout.article_flow_article, group, false))
            }

            105 -> {
                // Type 105 gets PlaceholderViewHolder, which is a different class from the
                // PlaceholderViewHolder2 created for type 6.
                PlaceholderViewHolder(ViewInflater.inflate(group, R.layout.article_homefeed_invert, group, false))
            }

            2147483646 -> {
                // 2147483646 and 2147483647 are Int.MAX_VALUE minus one and Int.MAX_VALUE, far
                // above every other constant in this when. They map to a text-block holder and a
                // header holder.
                EmptyTextViewHolder(ViewInflater.inflate(group, R.layout.debug_string_block, group, false))
            }

            2147483647 -> {
                TextHeaderViewHolder(ViewInflater.inflate(group, R.layout.unknown_block, group, false))
            }

            // recommended
            14 -> {

                // The recommended card is built in code with SettingsLayoutBuilder instead of
                // inflated from XML, so group must be non-null here to supply its context. The
                // steps run in a fixed sequence: title, subtitle, image, second title,
                // description, button, then padding, background and elevation on the container.
                val context = group!!.context
                val builder = SettingsLayoutBuilder(context)

                // The title gets two dpToPx(0) values and a size argument of 28 times
                // DisplayUtils.density, which is 56 on a density-2 screen. It also gets the
                // sans-serif-black typeface, a color resolved from colorOnSecondary, and the
                // values 3 and 0.
                builder.addTitleText(
                    R.string.recommended,
                    DisplayUtils.dpToPx(0),
                    DisplayUtils.dpToPx(0),
                    28 * DisplayUtils.density,
                    Typeface.create("sans-serif-black", Typeface.NORMAL),
                    ContextCompat.getColor(context, R.color.colorOnSecondary),
                    3,
                    0)

                builder.addText(
                    R.string.newsfeed_recommended_card_subtitle,
                    0,
                    DisplayUtils.dpToPx(30),
                    ContextCompat.getColor(context, R.color.colorTextSecondary),
                    3,
                    0,
                    0)

                // The image is passed a dpToPx(20) value and 0, as the other add calls pass their
                // spacing values.
                builder.addImage(R.drawable.newsfeed_recommended_card_image, DisplayUtils.dpToPx(20), 0)

                // The second title, the description and the button carry explicit ids, because a
                // view created in code has none by default. With the ids set, findViewById on the
                // container can reach them. The named arguments leave the parameters they skip at
                // their defaults.
                builder.addTitleText(R.string.newsfeed_recommended_card_empty, DisplayUtils.dpToPx(0), DisplayUtils.dpToPx(10), color = AttrResolver.resolveColor(builder.context, R.attr.feedCardTitleTextColor), idText = R.id.newsfeed_recommended_card_second_title)

                // maxWidth is given as dpToPx(300). The color comes from grey_30 through
                // ContextCompat, while the title above resolves its color from the
                // feedCardTitleTextColor theme attribute.
                builder.addText(R.string.newsfeed_recommended_card_empty_description, 0, DisplayUtils.dpToPx(10), ContextCompat.getColor(builder.context, R.color.grey_30), maxWidth = DisplayUtils.dpToPx(300), idText = R.id.newsfeed_recommended_card_second_text)

                // A new ChooseInterestsClickListener is created for every recommended holder
                // built, so holders share no listener instance.
                builder.addButton(R.string.onboarding_choose_interests, 0, DisplayUtils.dpToPx(20), ChooseInterestsClickListener(), R.id.newsfeed_recommended_card_button)

                val container = builder.container
                // One padding value is computed once and then applied to all four sides of the
                // container.
                val padding = DisplayUtils.dpToPx(16)
                container.setPadding(padding, padding, padding, padding)
                // The background is set on the builder's container after the children are added,
                // so the whole card gets the colorSecondary fill.
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary))

                // View.elevation is measured in pixels, so multiplying by density keeps the shadow
                // at a fixed 2dp: 2 pixels on a density-1 screen and 6 on a density-3 screen.
                container.elevation = 2 * DisplayUtils.density

                // The holder wraps the built container directly, and that container has no parent
                // until RecyclerView adds it as an item.
                RecommendedCardViewHolder(container)
            }

            else -> throw IllegalArgumentException("$type not implemented")
        }
    }

}
