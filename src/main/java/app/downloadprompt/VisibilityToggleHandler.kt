/*
 * Records edit mode on the view model. Leaving edit mode also clears the selection and republishes
 * the edit-mode selection state. A null value throws.
 */
package app.downloadprompt

class VisibilityToggleHandler(val viewModel: LibraryItemThumbnail) : (Boolean?) -> Unit {
    override fun invoke(boolean: Boolean?) {
        val inEditMode = boolean!!
        viewModel.inEditMode = inEditMode
        if (!inEditMode) {
            viewModel.selected = false
            viewModel.editModeSubject.onNext(viewModel.isSelectedInEdit())
        }
    }
}
