package app.issue

import io.reactivex.disposables.CompositeDisposable

/** A view's presenter: the requests it runs for the view are held in disposables until the view goes (detach). */
open class BasePresenter {
    val disposables = CompositeDisposable()

    open fun detach() = disposables.clear()
}
