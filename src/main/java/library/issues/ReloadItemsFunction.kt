package library.issues

/**
 * Returns the Single without subscribing; nothing loads until someone subscribes.
 */
class ReloadItemsFunction(val model: MyLibraryViewModel) : (Unit) -> Any {
    override fun invoke(unit: Unit): Any {
        return model.reloadItems()
    }
}
