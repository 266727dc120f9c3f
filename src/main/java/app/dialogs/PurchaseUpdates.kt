package app.dialogs

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/** Purchases the store reports while the app runs; the billing stand-in reports none. */
object PurchaseUpdates {
    private val updates = PublishSubject.create<Any>()

    fun post(purchase: Any) = updates.onNext(purchase)

    fun subscribe(listener: (Any) -> Unit): Disposable = updates.subscribe { listener(it) }
}
