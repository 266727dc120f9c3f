package callbacks

/** The callbacks a dialog is given; Callback is the type of each (PredicateAdapter is one). */
interface DialogCallbacks {
    interface Callback
}
