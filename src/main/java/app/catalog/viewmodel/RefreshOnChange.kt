/*
 * Callback that ignores its argument and makes the owning view model rebuild its rows.
 */
package app.catalog.viewmodel

class RefreshOnChange(
    private val owner: CatalogViewModel,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        owner.rebuildList()
    }
}
