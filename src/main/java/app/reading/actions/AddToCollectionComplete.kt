package app.reading.actions

import io.reactivex.functions.Action
import timber.log.Timber

/** The save to the collection finished (the article was already marked saved); only traced. */
class AddToCollectionComplete : Action {
    override fun run() {
        Timber.d("Article added to collection")
    }
}
