package collection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog2.FeedViewHolderFactory
import app.catalog2.ParallaxViewHolder
import app.feed3.BaseFeed
import app.reading.actions.ReadingSection
import blocks.ArticleCardBlock
import blocks.CompositeArticlesBlock
import blocks.FeedBlock
import com.google.android.gms.internal.ads.kr_2
import events.PreviewEventHandler
import feed.ArticleFlowData
import feed.ArticleListModel
import feed.FeedItemModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import listeners.ArticleListener
import model.Article
import preview.ArticlePreviewLayoutManager
import sizing.SizeInfo
import timber.log.Timber

/**
 * The list of a feed screen: loads its feed, lays the loaded items out as rows ([FeedBlock]) in
 * a two-column grid, and binds each row with the holder the factory makes for its type.
 *
 * loadAtOnce starts the first load from the constructor. loadListener hears the end of each
 * load (with whether it failed), stateListener when a load starts and ends.
 */
open class CollectionAdapter(
    val feed: BaseFeed,
    private val holderFactory: FeedViewHolderFactory,
    private val listener: ArticleListener,
    private val previewEventHandler: PreviewEventHandler?,
    var previewLayoutManager: ArticlePreviewLayoutManager,
    val mode: ReadingSection,
    loadAtOnce: Boolean,
    private val stateListener: StateListener?,
    private val loadListener: LoadListener?,
    private val emptyRow: FeedItemModel?
) : RecyclerView.Adapter<ParallaxViewHolder<*>>() {

    /** Told whether the feed is loading. */
    fun interface StateListener {
        fun onLoadingChanged(loading: Boolean)
    }

    /** Told that a load ended; hasError when it failed. */
    fun interface LoadListener {
        fun onLoaded(hasError: Boolean)
    }

    /** The category feed's form: the default holders, loaded at once, loadListener told each load's end. */
    constructor(
        feed: BaseFeed,
        listener: ArticleListener,
        previewEventHandler: PreviewEventHandler?,
        previewLayoutManager: ArticlePreviewLayoutManager,
        mode: ReadingSection,
        loadListener: LoadListener?
    ) : this(feed, FeedViewHolderFactory(), listener, previewEventHandler, previewLayoutManager, mode, true, null, loadListener, null)

    val items: MutableList<FeedBlock> = ArrayList()

    /** The rows (items) as the feed menu reads them. */
    val data: List<FeedBlock>
        get() = items

    /** Run once after the next load has laid out its rows (the translated-into label). */
    var labelUpdater: Runnable? = null

    /** Run after every reload has laid out its rows. */
    var postReloadTask: Runnable? = null

    /** The screen the rows are laid out for; rows are laid out again when it changes. */
    var sizeInfo: SizeInfo? = null
        set(value) {
            field = value
            if (items.isNotEmpty()) {
                rebuildItems()
            }
        }

    private val disposables = CompositeDisposable()

    /** True while a load runs (a subclass that loads its own rows, and what hears its answers, set it). */
    var isLoading = false

    init {
        if (loadAtOnce) {
            reload(false)
        }
    }

    fun getItem(position: Int): FeedBlock = items[position]

    /** The row at position, or null past the end. */
    fun getItemAt(position: Int): FeedBlock? = items.getOrNull(position)

    /** The article the row at position shows (the first one of a composite row), or null. */
    operator fun get(position: Int): Article? {
        return when (val model = items.getOrNull(position)?.model) {
            is ArticleFlowData -> model.article
            is ArticleListModel -> model.articles.firstOrNull()?.article
            else -> null
        }
    }

    /** The row that shows the article, or -1. */
    fun positionOf(article: Article): Int = items.indices.firstOrNull { get(it) === article } ?: -1

    /** positionOf, as the collection screen asks. */
    fun indexOf(article: Article): Int = positionOf(article)

    /**
     * Loads the feed again (after a change of what it loads, such as its language), from its
     * start when resetFeed; the label updater runs once the rows are laid out.
     */
    fun refresh(resetFeed: Boolean) {
        reload(resetFeed)
    }

    /** Loads the feed (from its start when reset) and lays out the rows it then holds. */
    fun reload(reset: Boolean) {
        if (reset) {
            feed.reset()
        }
        disposables.clear()
        isLoading = true
        stateListener?.onLoadingChanged(true)
        feed.onLoadStart()
        disposables.add(
            feed.loadData()
                .flatMap { feed.prepareData(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    isLoading = false
                    if (reset) { // a load from the start replaces what the feed held
                        feed.loadedData.clear()
                        feed.loadedArticles.clear()
                    }
                    app.feed3.ResultMapper(feed, true).apply(list)
                    rebuildItems()
                    stateListener?.onLoadingChanged(false)
                    loadListener?.onLoaded(false)
                    labelUpdater?.run()
                    labelUpdater = null
                    postReloadTask?.run()
                }, { error ->
                    isLoading = false
                    Timber.e(error)
                    rebuildItems()
                    stateListener?.onLoadingChanged(false)
                    loadListener?.onLoaded(true)
                })
        )
    }

    /** Loads the feed's next page, unless a load runs or the feed has no more. */
    open fun loadMore() {
        if (!isLoading && !feed.isEndReached()) {
            reload(false)
        }
    }

    /** The most article columns of a landscape screen (-1: as many as the screen's size gives). */
    @JvmField
    var MAX_LANDSCAPE_ARTICLE_COLUMN_COUNT = -1

    /** How many leading rows are the subclass's own (kept by every layout); -1 until the first one. */
    private var fixedCount = -1

    /** The preview layout manager the rows are bound with (previewLayoutManager). */
    var layoutManager: ArticlePreviewLayoutManager
        get() = previewLayoutManager
        set(value) {
            previewLayoutManager = value
        }

    fun rebuildItems() {
        val rows = ArrayList<FeedBlock>()
        for (model in feed.getLoadedData()) {
            rows.add(
                when (model) {
                    is ArticleFlowData -> ArticleCardBlock(model)
                    is ArticleListModel -> CompositeArticlesBlock(model)
                    else -> FeedBlock(model)
                }
            )
        }
        if (rows.isEmpty() && emptyRow != null) {
            rows.add(FeedBlock(emptyRow))
        }
        // Rows a subclass put in before the first layout (headers, strips) stay in front.
        if (fixedCount < 0) {
            fixedCount = items.size
        }
        while (items.size > fixedCount) {
            items.removeAt(items.size - 1)
        }
        items.addAll(setSpans(rows))
        notifyDataSetChanged()
    }

    /**
     * An article card set to one column width takes one of the two columns, so two such cards
     * share a row, unless the screen shows a single column; every other row spans both.
     */
    open fun setSpans(result: MutableList<FeedBlock>): MutableList<FeedBlock> {
        val singleColumn = (sizeInfo?.columnCount ?: FeedBlock.FULL_SPAN) < 2
        for (block in result) {
            val model = block.model
            block.setSpan(if (!singleColumn && model is ArticleFlowData && model.width == 1) 1 else FeedBlock.FULL_SPAN)
        }
        return result
    }

    /** The rows, as the search's result list names them. */
    val mData: MutableList<FeedBlock>
        get() = items

    /** The factory that makes the rows' holders. */
    val viewHolderFactory: FeedViewHolderFactory
        get() = holderFactory

    /** Run when a subclass's rows start again from the top (a new search's results): the list goes back up. */
    var clearAction: (() -> Unit)? = null

    /**
     * The rows of the given items, laid out as rebuildItems lays the feed's out, then prepareItems; with
     * collapseRepresentatives an article already listed (the same id) shows once. query is the text
     * the items were found by.
     */
    fun convertToViewFlowBlocks(query: String?, list: List<FeedItemModel>, collapseRepresentatives: Boolean?): List<FeedBlock> {
        val seen = HashSet<String>()
        val rows = ArrayList<FeedBlock>()
        for (model in list) {
            val id = (model as? ArticleFlowData)?.article?.id
            if (collapseRepresentatives == true && id != null && !seen.add(id)) {
                continue
            }
            rows.add(
                when (model) {
                    is ArticleFlowData -> ArticleCardBlock(model)
                    is ArticleListModel -> CompositeArticlesBlock(model)
                    else -> FeedBlock(model)
                }
            )
        }
        return setSpans(rows)
    }

    /** A subclass's last step over new rows (their layout); the rows as they are by default. */
    open fun prepareItems(result: List<FeedBlock>): List<FeedBlock> = result

    /** Shows the rows again (a load started or ended). */
    fun refreshItems() = notifyDataSetChanged()

    /** Lets a row's holder go (its recycle step), as the list's view is taken down. */
    fun releaseHolder(holder: ParallaxViewHolder<*>) = holder.recycle()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<*> =
        holderFactory.createViewHolder(parent, viewType) as ParallaxViewHolder<FeedItemModel>

    /** The row the reader picked last (-1: none). */
    var selectedPosition: Int = -1

    /** Whether the list keeps its section headers stuck to the top; plain lists do not. */
    open fun isStickyHeaderEnabled(): Boolean = false

    /** Binds an article row again in place (the article's state changed). */
    fun bindArticle(position: Int, holder: ParallaxViewHolder<*>) = bindItem(position, holder)

    /** Lays the loaded rows out again (rebuildItems). */
    fun rebuild() = rebuildItems()

    /** Row changes to redraw (a bookmark added or removed): the row's position and its new model. */
    val itemUpdates: io.reactivex.subjects.PublishSubject<android.util.Pair<*, *>> = io.reactivex.subjects.PublishSubject.create()

    /** Binds the row at position; subclasses bind their own rows first. */
    open fun bindItem(position: Int, holder: ParallaxViewHolder<*>) {
        @Suppress("UNCHECKED_CAST")
        val typed = holder as ParallaxViewHolder<FeedItemModel>
        val model = items[position].model ?: return
        // Without a service (a restore before any is known) the row waits for its next bind.
        typed.bind(feed.service ?: kr_2.a() ?: return, model, listener, previewEventHandler, previewLayoutManager, mode)
    }

    override fun onBindViewHolder(holder: ParallaxViewHolder<*>, position: Int) {
        bindItem(position, holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
    }
}
