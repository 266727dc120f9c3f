/*
 * Adapts a Completable's two terminal signals to an action and a consumer. It holds the upstream
 * Disposable in its own AtomicReference, so dispose() cancels the subscription and isDisposed()
 * reports true after termination.
 */
package observers

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicReference

/**
 * Subscribes to a Completable with a completion action and an error consumer; it is itself the
 * Disposable the caller adds to its disposables.
 */
class CompletableCallbackObserver(
    private val onComplete: Action,
    private val onError: Consumer<in Throwable>
) : AtomicReference<Disposable>(), CompletableObserver, Disposable {

    override fun onSubscribe(d: Disposable) {
        // setOnce takes only the first upstream; a second one is disposed and reported as a
        // protocol error.
        DisposableHelper.setOnce(this, d)
    }

    override fun onComplete() {
        try {
            onComplete.run()
        } catch (e: Throwable) {
            // Fatal errors are rethrown; other callback errors go to RxJava's global handler.
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
        }
        // lazySet only marks the observer terminated, because a finished source needs no
        // cancelling.
        lazySet(DisposableHelper.DISPOSED)
    }

    override fun onError(e: Throwable) {
        try {
            onError.accept(e)
        } catch (inner: Throwable) {
            Exceptions.throwIfFatal(inner)
            RxJavaPlugins.onError(inner)
        }
        lazySet(DisposableHelper.DISPOSED)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean = get() === DisposableHelper.DISPOSED
}
