package app.reading.actions

import timber.log.Timber

/** The article's social info arrived (SocialCacheUpdater has already kept it); only traced. */
class SocialInfoConsumer : io.reactivex.functions.Consumer<IntArray> {
    override fun accept(counts: IntArray) {
        Timber.v("Social info: vote %d, likes %d, dislikes %d", counts[0], counts[1], counts[2])
    }
}
