package common

/** Watches a list of items; its Listener gets each change. */
object ItemListWatcher {
    interface Listener {
        fun accept(value: Any?)
    }
}
