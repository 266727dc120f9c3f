/*
 * A feed that emits one empty list, always reports its end, and has nothing to reset; its type is
 * an empty string.
 */
package app.feed3

import io.reactivex.Observable
import com.evsanor.pressreader.android.core.Service
import feed.FeedItemModel
import java.util.ArrayList

class EmptyFeed(service: Service?) : BaseFeed(service) {

    override fun getType(): String = ""

    override fun loadData(): Observable<List<FeedItemModel>> {
        return Observable.just(ArrayList())
    }

    override fun isEndReached(): Boolean {
        return true
    }

    override fun reset() {

    }
}
