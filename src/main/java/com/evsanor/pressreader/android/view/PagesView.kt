package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.issue.IssuePagesView
import app.issue.PagesPresenter
import app.issue.PagesResponseHandler
import app.library.MyLibraryItem
import app.ui.PageBitmapRenderer
import app.ui.PageSelectClickListener
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.android.gms.internal.ads.kr_2
import display.DisplayUtils
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.Issue
import timber.log.Timber
import vs.PageSetEvent

/**
 * A strip of an issue's pages to pick from (the page-set tools): the pages of a downloaded item
 * (PagesAdapter over its page images, PagesViewSetupTask) or the server's page thumbnails of an
 * issue (loadIssue, answered through PagesResponseHandler). A tap on a page toggles its number in
 * the selection (PageSelectClickListener), which goes to selectionListener.
 */
class PagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), IssuePagesView {

    fun interface SelectionListener {
        fun onSelectionChanged(selection: HashSet<Int>)
    }

    /** The pages picked (1-based page numbers) and the strip they belong to. */
    class PageSelectionState(@JvmField val pagesView: PagesView) {
        @JvmField
        val selection = HashSet<Int>()
    }

    /** The strip's row of pages; reversed for an issue read the other way. */
    class PageLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
        fun setReversed(reversed: Boolean) {
            reverseLayout = reversed
        }
    }

    @JvmField
    val pageLayoutManager = PageLayoutManager(context)

    @JvmField
    val selectionState = PageSelectionState(this)

    @JvmField
    var selectionListener: SelectionListener? = null

    /** The pages to show picked when the pages come (scrolled to by PagesViewScrollTask). */
    @JvmField
    var selectedPages: Set<Int>? = null

    /** Set once the pages of an item are bound (PagesViewSetupTask). */
    @JvmField
    var initialized = false

    val presenter = PagesPresenter(this)

    init {
        layoutManager = pageLayoutManager
    }

    fun setSelectedPages(pages: Set<Int>?) {
        selectedPages = pages
        selectionState.selection.clear()
        pages?.let { selectionState.selection.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    fun scrollToPage(index: Int) = scrollToPosition(index)

    fun configure(event: PageSetEvent) {
        pageLayoutManager.setReversed(event.reversed)
        requestLayout()
    }

    /** Asks the server for the issue's pages (its code: cid and yyyyMMdd); showPages shows them. */
    fun loadIssue(issue: String) {
        val request = ServiceRequest(kr_2.a(), "IssueInfo/GetIssueInfo/")
        request.addParam("issue", issue)
        val handler = PagesResponseHandler(presenter, issue)
        presenter.disposables.add(request.execute().subscribeOn(Schedulers.io()).subscribe({ handler(it) }, { Timber.e(it) }))
    }

    override fun showPages(pagesData: IssuePagesView.PagesData) {
        pageLayoutManager.setReversed(pagesData.rtl)
        adapter = PagesAdapter(null, pagesData.pages)
        post { selectedPages?.firstOrNull()?.let { scrollToPage(it - 1) } }
    }

    override fun onDetachedFromWindow() {
        presenter.detach()
        super.onDetachedFromWindow()
    }

    /** The pages of a downloaded item (their images drawn from its files), or of page thumbnail addresses. */
    inner class PagesAdapter(@JvmField val item: Issue?, val urls: List<String?>) : Adapter<ViewHolder>() {

        constructor(item: MyLibraryItem) : this(Issue(item), emptyList())

        override fun getItemCount(): Int = item?.getIssue()?.getPageCount() ?: urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val page = SelectableViewPage(parent.context)
            page.layoutParams = LayoutParams(DisplayUtils.dpToPx(100), DisplayUtils.dpToPx(140))
            return object : ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = holder.itemView as SelectableViewPage
            val number = position + 1
            page.setImageDrawable(null)
            page.setChecked(selectionState.selection.contains(number))
            page.setOnClickListener(PageSelectClickListener(selectionState, number, page))
            if (item == null) {
                urls[position]?.let { Glide.with(page).load(it).into(page) }
            } else {
                presenter.disposables.add(
                    Maybe.fromCallable(PageBitmapRenderer(this, number))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ if (page.isAttachedToWindow && holder.adapterPosition == position) page.setImageBitmap(it as android.graphics.Bitmap) }, { Timber.e(it) })
                )
            }
        }
    }

    companion object {
        const val INIT_MARKER = 0
    }
}
