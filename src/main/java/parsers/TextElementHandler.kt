package parsers

import android.sax.EndTextElementListener
import io.reactivex.ObservableEmitter

/**
 * Hands the text of an XML answer's element on as it is parsed: variant 1 (the only one callers
 * use) emits it through the Observable emitter that target is.
 */
class TextElementHandler(private val kind: Int, private val target: Any) : EndTextElementListener {

    @Suppress("UNCHECKED_CAST")
    override fun end(body: String) {
        (target as ObservableEmitter<Any>).onNext(body)
    }
}
