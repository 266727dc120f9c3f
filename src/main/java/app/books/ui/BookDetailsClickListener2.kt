/*
 * On click, subscribes the book's view model to BookEvent messages from the event bus. Each event
 * is mapped through BookEventMapper and handled by BookEventHandler on the main thread, with the
 * subscription made on the io scheduler. The subscription is added to the view model's
 * disposables, so clearing them ends it.
 */
package app.books.ui

import android.view.View
import books.Book
import app.di2.AppContainer
import app.events.BookEvent
import bus.EventBus
import api.FunctionAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.schedulers.Schedulers
import com.evsanor.pressreader.android.books.BookDetailsFragment

class BookDetailsClickListener2(
    private val fragment: BookDetailsFragment,
    private val book: Book,
) : View.OnClickListener {

    /**
     * Null until the first click; it is kept only to tell whether the last subscription is still
     * live.
     */
    private var subscription: Disposable? = null

    override fun onClick(v: View?) {
        val viewModel = fragment.bookViewModel
        // A click subscribes to BookEvent only when no live subscription exists; it lives until
        // viewModel.disposables is cleared, after which the next click subscribes again.
        if (subscription?.isDisposed != false) {
            // observeOn(mainThread) makes BookEventHandler run on the UI thread, whichever thread
            // the bus emits on.
            subscription = FlowableMap(
                EventBus.instance.listen(BookEvent::class.java),
                FunctionAdapter(BookEventMapper.INSTANCE)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BookEventHandler(viewModel, book))
                .also(viewModel.disposables::add)
        }
        AppContainer.getInstance().notificationsRepository
            .borrowingResult
    }
}
