package app.recycler.delegates

/**
 * Makes and binds the view holders of one view type of a list, as registered in [DelegateManager].
 */
interface Delegate<T>
