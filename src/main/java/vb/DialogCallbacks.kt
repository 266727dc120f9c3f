package vb

/** Callbacks of a prompt dialog. */
object DialogCallbacks {
    /** Hears that the dialog was closed without going on. */
    interface CancelCallback {
        fun onClose()
    }
}
