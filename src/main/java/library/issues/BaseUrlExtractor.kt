/*
 * Unpacks the zipped pair, storing its first value as the model's baseUrl and returning its list.
 */
package library.issues

import app.library.MyLibraryItem

class BaseUrlExtractor(val model: MyLibraryViewModel) : (Pair<*, *>) -> List<MyLibraryItem> {
    override fun invoke(data: Pair<*, *>): List<MyLibraryItem> {
        model.baseUrl = data.first as String
        return data.second as List<MyLibraryItem>
    }

}
