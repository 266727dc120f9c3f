package app.dialogs

/** The data the resource carries (Success, and Loading or Error that kept some); null otherwise. */
val <T> Resource<T>?.data: T?
    get() = this?.getData()
