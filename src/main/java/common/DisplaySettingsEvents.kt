package common

import io.reactivex.subjects.PublishSubject

/**
 * The app-wide channel of display-setting changes (text size, theme...): the screen that changes
 * a display setting emits on changed, and the lists showing content redraw their rows.
 */
object DisplaySettingsEvents {
    @JvmField
    val changed: PublishSubject<Unit> = PublishSubject.create()

    /** Tells the listening screens that a display setting changed. */
    @JvmStatic
    fun notifyChanged() {
        changed.onNext(Unit)
    }
}
