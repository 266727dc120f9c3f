/*
 * Renders the book details screen from a Resource. Loading shows the status view's spinner, Error
 * shows its message, and both hide the scroll view. Success fills every section of the fragment
 * and then swaps the status view for the scroll view. Before refilling, a Success render removes
 * the series, author and category chips from the previous render. It then creates new chips with
 * generated ids and stores those ids in the matching Flow's referencedIds, so the next render can
 * find and remove them. Each fragment view is nullable and is skipped when absent; a Resource of
 * any other subtype changes nothing.
 */
package app.books.ui

import android.text.Html
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.books.details.BookDetailsAdapter
import books.ContentAvailability
import app.dialogs.Resource
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.images.SizeTransform
import app.text.StringUtils
import app.ui.decoration.DividerDecoration
import app.ui.decoration.SpacingParams
import app.ui.decoration.VerticalSpacingDecoration
import app.ui.dimens.DimensionUtils
import app.ui.display.DisplayUtils
import app.ui.util.ViewUtils
import app.ui.watermark.WatermarkDrawable
import com.bumptech.glide.Glide
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.books.BookAuthorTextView
import com.evsanor.pressreader.android.books.BookCategoryTextView
import com.evsanor.pressreader.android.books.BookDetailsFragment
import com.evsanor.pressreader.android.books.BookDetailsItemListener
import com.evsanor.pressreader.android.books.BookSeriesTextView
import com.evsanor.pressreader.android.books.BooksListAdapter
import com.evsanor.pressreader.android.core.cobranding.presentation.CoBrandingBannerView
import java.util.LinkedHashSet

class BookDetailsStateHandler2(private val fragment: BookDetailsFragment) :
    (Resource<BookDetailsViewModel.BookDetails>) -> Unit {

    override fun invoke(bookDetailsResource: Resource<BookDetailsViewModel.BookDetails>) {
        // The scroll view is hidden while loading, so content from an earlier state stays out of
        // sight behind the spinner.
        if (bookDetailsResource is Resource.Loading) {
            fragment.loadingStatusView?.let { loadingStatusView ->
                loadingStatusView.showLoading(null)
                ViewUtils.showView(loadingStatusView)
            }
            fragment.scrollView?.let(ViewUtils::hideView)
        } else if (bookDetailsResource is Resource.Success) {
            val bookDetails = bookDetailsResource.data
            val book = bookDetails.book
            // Drop the views added for a previously shown book
            fragment.seriesFlow?.referencedIds?.forEach { referencedId ->
                fragment.contentLayout?.removeView(
                    fragment.contentLayout?.findViewById(referencedId)
                )
            }
            // Author and category chips are cleared the same way; without this, every Success
            // render would add another copy of each chip to contentLayout.
            fragment.authorsFlow?.referencedIds?.forEach { referencedId ->
                fragment.contentLayout?.removeView(
                    fragment.contentLayout?.findViewById(referencedId)
                )
            }
            fragment.categoriesFlow?.referencedIds?.forEach { referencedId ->
                fragment.contentLayout?.removeView(
                    fragment.contentLayout?.findViewById(referencedId)
                )
            }
            fragment.headerTitle?.text = book.title
            fragment.headerAuthor?.text = book.authorName
            // A new scroll listener replaces the earlier one on each Success render.
            fragment.scrollView?.setOnScrollChangeListener(
                BookDetailsScrollListener(
                    fragment
                )
            )
            // A width query parameter, taken from the thumbnail width dimension converted by
            // DimensionUtils.pxToDp, is appended to the preview URL; for example, a preview URL u
            // becomes u?width=N. Without a preview URL, sb and imageUrl are null.
            val sb = book.previewUrl?.let {
                StringBuilder(it)
                    .append("?width=")
                    .append(
                        DimensionUtils.pxToDp(
                            fragment.resources.getDimensionPixelOffset(
                                R.dimen.book_details_thumbnail_width
                            )
                        )
                    )
            }
            val imageUrl: String? = sb?.toString()
            // With no image URL, the placeholder drawable is shown center-cropped, and the
            // placeholder title and author views carry the book's text instead.
            if (imageUrl.isNullOrEmpty()) {
                fragment.thumbnail?.setImageResource(R.drawable.books_placeholder)
                fragment.thumbnail?.scaleType = ImageView.ScaleType.CENTER_CROP
                fragment.placeholderTitle?.text = book.title
                fragment.placeholderAuthor?.text = book.authorName
            } else {
                // One WatermarkDrawable serves as both the loading placeholder and the error
                // image. SizeTransform gets the thumbnail's layout-param size, or 0 for each side
                // when the params are missing. Corners are rounded by 4 dp converted to pixels.
                val watermarkDrawable = WatermarkDrawable()
                fragment.thumbnail?.let { imageView ->
                    val activity = fragment.requireActivity()
                    Glide.with(activity)
                        .load(imageUrl)
                        .placeholder(watermarkDrawable)
                        .error(watermarkDrawable)
                        .transform(
                            SizeTransform(
                                fragment.thumbnail?.layoutParams?.width ?: 0,
                                fragment.thumbnail?.layoutParams?.height ?: 0
                            ),
                            RoundedCorners(
                                DisplayUtils.dpToPx(4),
                            )
                        )
                        .into(imageView)
                }
            }
            // The sponsor is taken from Sponsored availability first, then from SponsoredBundle.
            // Any other availability, or a null extracted value, leaves it null.
            val sponsorInfo = (bookDetails.contentAvailability as? ContentAvailability.Sponsored)
                ?.sponsorInfo
                ?.extractValue()
                ?: (bookDetails.contentAvailability as? ContentAvailability.SponsoredBundle)
                    ?.sponsorInfo
                    ?.extractValue()
            // With a sponsor, its name and the localized label go into miroVikLogo's binding and
            // the view is shown; without one, the elvis branch hides it.
            sponsorInfo?.let { sponsor ->
                fragment.miroVikLogo?.run {
                    val text = sponsor.name
                    val title = context.getString(R.string.brought_to_you_by)
                    binding.broughtByLabel.text = title
                    binding.sponsorName.text = text
                    ViewUtils.showView(this)
                }
            } ?: fragment.miroVikLogo?.let(ViewUtils::hideView)
            fragment.titleView?.text = book.title
            // Without a subtitle the view is hidden.
            if (StringUtils.isNotEmpty(book.subtitle)) {
                fragment.subtitleView?.text = book.subtitle
                fragment.subtitleView?.let(ViewUtils::showView)
            } else {
                fragment.subtitleView?.let(ViewUtils::hideView)
            }
            // LinkedHashSet keeps ids in insertion order, so the Flow lays out chips in the order
            // the book lists them.
            val seriesIds = LinkedHashSet<Int>()
            book.series?.forEach { series ->
                val seriesName = series.name
                val seriesNumber = series.number
                // A series gets a chip only when both its name and its number are present and the
                // number is non-empty. For example, a number of "" skips that series entirely.
                if (seriesNumber != null &&
                    seriesName != null &&
                    seriesNumber.isNotEmpty()
                ) {
                    val quantity = seriesNumber
                    val tag = fragment.getString(
                        R.string.books_details_series_format,
                        seriesName,
                        quantity,
                    )
                    val seriesId = series.id
                    BookSeriesTextView(fragment.requireContext()).apply {
                        // The generated id is unique at runtime, so the removal step at the top of
                        // the next render can find this chip with findViewById.
                        id = ViewCompat.generateViewId()
                        text = tag
                        setOnClickListener(
                            SeriesClickListener(
                                seriesTitle = tag,
                                seriesId = seriesId,
                                fragment = fragment
                            )
                        )
                        seriesIds.add(id)
                    }.let { seriesTextView ->
                        fragment.contentLayout?.addView(seriesTextView)
                    }
                }
            }
            // referencedIds is replaced only when at least one chip was made; with none, the
            // Flow's earlier array is left as it is. The same rule holds for authors and
            // categories below.
            if (seriesIds.isNotEmpty()) {
                fragment.seriesFlow?.referencedIds = seriesIds.toIntArray()
            }
            val authorIds = LinkedHashSet<Int>()
            // Only active authors with a non-empty name get a chip; clicking one hands the author
            // and fragment to BookDetailsClickListener.
            book.authors?.forEach { author ->
                if (author.isActive && StringUtils.isNotEmpty(author.name)) {
                    BookAuthorTextView(fragment.requireContext()).apply {
                        id = ViewCompat.generateViewId()
                        text = author.name
                        setOnClickListener(
                            BookDetailsClickListener(
                                author,
                                fragment
                            )
                        )
                        authorIds.add(id)
                    }.let { authorTextView ->
                        fragment.contentLayout?.addView(authorTextView)
                    }
                }
            }
            if (authorIds.isNotEmpty()) {
                fragment.authorsFlow?.referencedIds = authorIds.toIntArray()
            }
            val categoryIds = LinkedHashSet<Int>()
            // Categories with a null name are skipped; each chip's click goes to
            // BooksClickDispatcher, with 0 as its last argument.
            book.categories?.forEach { category ->
                category.name?.let {
                    BookCategoryTextView(fragment.requireContext()).apply {
                        id = ViewCompat.generateViewId()
                        text = category.name
                        setOnClickListener(
                            BooksClickDispatcher(
                                category,
                                fragment,
                                0
                            )
                        )
                        categoryIds.add(id)
                    }.let { categoryTextView ->
                        fragment.contentLayout?.addView(categoryTextView)
                    }
                }
            }
            if (categoryIds.isNotEmpty()) {
                fragment.categoriesFlow?.referencedIds = categoryIds.toIntArray()
            }
            // The divider decoration is added only when the list has none, so repeated Success
            // renders don't stack dividers.
            fragment.detailsList?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                if (itemDecorationCount == 0) addItemDecoration(
                    DividerDecoration(
                        context,
                        SpacingParams(
                            R.dimen.book_details_separator_margin_top,
                            R.dimen.book_details_separator_margin_bottom,
                            5
                        ),
                        DividerDecoration.Orientation.HORIZONTAL
                    )
                )
                // A new adapter is built on every render. Detail items keep a fixed order: pages,
                // release date, language, publisher, ISBN, distributor. Each is added only when
                // its value is non-null, so missing fields leave no gap.
                adapter = BookDetailsAdapter(
                    detailItems = mutableListOf<BookDetailsAdapter.DetailItem>().apply {
                        book.pageCount?.toInt()?.let { pageCount ->
                            BookDetailsAdapter.DetailItem.Pages(pageCount)
                        }?.let(this::add)
                        book.releaseDate?.let { releaseDate ->
                            BookDetailsAdapter.DetailItem.ReleaseDate(releaseDate)
                        }?.let(this::add)
                        book.language?.let { language ->
                            BookDetailsAdapter.DetailItem.Language(language)
                        }?.let(this::add)
                        book.publisher?.name?.let { publisher ->
                            BookDetailsAdapter.DetailItem.Publisher(publisher)
                        }?.let(this::add)
                        book.isbn?.let { isbn ->
                            BookDetailsAdapter.DetailItem.Isbn(isbn)
                        }?.let(this::add)
                        book.distributor?.name?.let { distributor ->
                            BookDetailsAdapter.DetailItem.Distributor(distributor)
                        }?.let(this::add)
                    }
                )
            }
            // Opening and closing p tags are stripped before the HTML is parsed in compact mode; a
            // null description yields empty text.
            fragment.descriptionView?.run {
                text = Html.fromHtml(
                    book.description
                        ?.let { description ->
                            StringUtils.removeTag("<p>", description)
                        }
                        ?.let { withoutOpeningTag ->
                            StringUtils.removeTag("</p>", withoutOpeningTag)
                        }
                        ?: "",
                    Html.FROM_HTML_MODE_COMPACT
                )
                // A new DescriptionLayoutListener is registered on each render. It shows the
                // expansion view once the laid-out text differs from the full text, and it
                // unregisters itself only at that point.
                viewTreeObserver.addOnGlobalLayoutListener(
                    DescriptionLayoutListener(
                        textView = this,
                        fragment = fragment
                    )
                )
            }
            fragment.moreButton?.setOnClickListener(
                BookDescriptionToggle(
                    fragment
                )
            )
            // The fragment binds availability using the same contentAvailability that supplied the
            // sponsor above.
            fragment.bindAvailability(book, bookDetails.contentAvailability)
            val booksListItemListener = BookDetailsItemListener(fragment)
            // The related books list gets an empty adapter here, and its spacing decoration is
            // guarded like the details list's.
            fragment.relatedBooksList?.apply {
                layoutManager = LinearLayoutManager(context)
                if (itemDecorationCount == 0) addItemDecoration(
                    VerticalSpacingDecoration(
                        spacing = fragment.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
                    )
                )
                adapter = BooksListAdapter(booksListItemListener)
            }
            // The banner is bound and shown only when a co-branding item exists; otherwise its
            // visibility is left unchanged.
            fragment.coBrandingBanner?.apply {
                bookDetails.coBrandingConfigurationItem?.let { coBrandingConfigurationItem ->
                    CoBrandingBannerView.bind(this, coBrandingConfigurationItem)
                    ViewUtils.showView(this)
                }
            }
            // The status view is hidden and the scroll view shown only after every section has
            // been filled.
            fragment.loadingStatusView?.let(ViewUtils::hideView)
            fragment.scrollView?.let(ViewUtils::showView)
        } else if (bookDetailsResource is Resource.Error) {
            // The error message goes to the status view with the flag set to true, and the content
            // stays hidden.
            fragment.loadingStatusView?.showError(bookDetailsResource.message, true)
            fragment.scrollView?.let(ViewUtils::hideView)
        }
    }
}
