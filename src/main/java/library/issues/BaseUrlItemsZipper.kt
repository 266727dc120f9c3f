/*
 * Zip combiner that pairs the thumbnail base URL with the loaded items, for BaseUrlExtractor to
 * unpack.
 */
package library.issues

import app.library.MyLibraryItem

object BaseUrlItemsZipper: (String, List<MyLibraryItem>)-> Pair<String, List<MyLibraryItem>> {
    override fun invoke(baseUrl: String, items: List<MyLibraryItem>): Pair<String, List<MyLibraryItem>> {
        return Pair<String, List<MyLibraryItem>>(baseUrl, items)
    }

}
