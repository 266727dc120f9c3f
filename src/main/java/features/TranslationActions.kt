package features

/** What a reader can do about translating an issue's text. */
class TranslationActions {

    /** Told what the reader chose: to subscribe (translation needs a subscription) or to translate. */
    interface Callback {
        fun onSubscribe()
        fun onTranslate()
    }
}
