package app.publications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state of a catalog item's view: whether it shows. */
class CatalogItemView : ViewModel() {
    val isVisible = MutableLiveData<Boolean>()
}
