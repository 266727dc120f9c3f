package handlers

import app.feed3.BaseFeed
import feed.FeedItemModel
import io.reactivex.ObservableSource

/**
 * kind 1: a loaded page of a feed (target) goes through the feed's prepareData (listeners told of
 * its articles, linked articles fetched).
 */
class FeedHandler(private val kind: Int, private val target: Any) :
    io.reactivex.functions.Function<List<FeedItemModel>, ObservableSource<List<FeedItemModel>>> {
    override fun apply(list: List<FeedItemModel>): ObservableSource<List<FeedItemModel>> = when (kind) {
        1 -> (target as BaseFeed).prepareData(list)
        else -> io.reactivex.Observable.just(list)
    }
}
