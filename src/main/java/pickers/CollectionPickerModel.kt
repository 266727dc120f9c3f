package pickers

import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import model.ShareTarget
import pagesets.PageSet

/**
 * What the collection picker saves when no article is chosen: the pages selected (page numbers) of
 * the issue source, or the page set they already form, on service. initialSelection is the
 * selection as it was when the picker opened; knownCollectionIds the collections the pages are in
 * already; collectionsJson all the reader's collections when loaded.
 */
class CollectionPickerModel {
    var service: Service? = null
    var source: ShareTarget? = null
    var initialSelection: HashSet<Int>? = null
    var selection: HashSet<Int>? = null
    var pageSet: PageSet? = null
    var collectionsJson: JsonElement? = null
    var knownCollectionIds: HashSet<String>? = null
}
