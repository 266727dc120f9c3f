/*
 * Connects the search view model's article results to the BaseFeed paging contract. Construction
 * registers ArticlesResultObserver on the view model's articlesResult LiveData for the lifecycle
 * owner. Each loadData creates a fresh PublishSubject, asks the view model for more articles and
 * returns the subject. The observer fills and completes that subject when the LiveData changes.
 * Both the owner and the view model are held weakly, so lookups yield null once either is gone.
 */
package app.publications.ui

import androidx.lifecycle.LifecycleOwner
import model.Article
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import app.dialogs.Resource
import app.dialogs.dataOrNull
import app.feed3.BaseFeed
import feed.ArticleFlowData
import feed.FeedItemModel
import app.publications.SearchViewModel
import java.lang.ref.WeakReference
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ArticlesSearchDataSource(service: Service, lifecycleOwner: WeakReference<LifecycleOwner>, vm: WeakReference<SearchViewModel>) : BaseFeed(service) {

    private val viewModelRef = vm
    private val observer = ArticlesResultObserver(this)

    /**
     * Set only by the observer when a result brings no items past its start offset; nothing here
     * clears it.
     */
    var endReached = false
    /**
     * Replaced on every loadData, so the observer always feeds the subject of the latest load.
     */
    var emitter: PublishSubject<List<FeedItemModel>>? = null

    /**
     * Registration happens once and only if the lifecycle owner is still alive; LiveData removes
     * it when that owner is destroyed.
     */
    init {
        val owner = lifecycleOwner.get()
        if (owner != null) {
            val vm = viewModelRef.get()
            val liveData = vm?.articlesResult
            liveData?.observe(owner, observer)
        }
    }

    /**
     * Detaches the observer, so results arriving after this point no longer reach any emitter.
     */
    override fun onLoadStart() {
        val vm = viewModelRef.get()
        val liveData = vm?.articlesResult
        liveData?.removeObserver(observer)
    }

    override fun loadData(): Observable<List<FeedItemModel>> {
        emitter = PublishSubject.create()
        val vm = viewModelRef.get()
        vm?.loadMoreArticles()
        return emitter!!
    }

    override fun getType(): String = "search_article_list"

    override fun isEndReached(): Boolean {
        return endReached
    }

    /**
     * Keeps only ArticleFlowData entries of the cumulative result and unwraps their articles;
     * other feed items are dropped.
     */
    override fun getLoadedArticles(): List<Article> {
        val list = currentItems()
        return if (list != null) {
            list.asSequence()
                .filterIsInstance<ArticleFlowData>()
                .map { it.article }
                .toMutableList()
        } else {
            ArrayList()
        }
    }

    override fun getLoadedData(): List<FeedItemModel> = currentItems() ?: ArrayList()

    override fun reset() {
        //Nothing to do
    }

    /**
     * Null when the view model is gone, the LiveData has no value yet, or the resource carries no
     * data.
     */
    fun currentItems(): List<FeedItemModel>? {
        val vm = viewModelRef.get()
        val liveData = vm?.articlesResult
        val resource = liveData?.value as Resource<*>?
        return (resource?.dataOrNull() as ArticlesSearchResult?)?.items
    }
}
