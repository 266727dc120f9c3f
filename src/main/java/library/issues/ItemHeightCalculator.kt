/*
 * Sizes thumbnails from page aspect ratios as items pass through the load pipeline, then appends
 * the items to the model's list.
 */
package library.issues

import app.di2.AppContainer as AppContext
import display.DisplayUtils as DeviceInfo
import app.library.MyLibraryItem
import model.DocumentPage

class ItemHeightCalculator(val model: MyLibraryViewModel) : (List<MyLibraryItem>) -> List<MyLibraryItem> {
    override fun invoke(items: List<MyLibraryItem>): List<MyLibraryItem> {
        for (item in items) {
            // A missing page size is looked up and stored on the item; if none is found, the item
            // is skipped for sizing.
            if (item.pageWidth == 0 || item.pageHeight == 0) {
                DocumentPage.getPageSize(item)?.let {
                    item.pageWidth = it.width
                    item.pageHeight = it.height
                }
            }

            if (item.pageWidth != 0 && item.pageHeight != 0) {
                if (model.thumbWidth != 0) {
                    // Height follows the page aspect ratio, capped at a share of the viewport height
                    val recyclerViewWidth = model.viewportWidth
                    val recyclerViewHeight = model.viewportHeight
                    // Each sized item recomputes from the current thumbWidth, which a cap for an
                    // earlier item may already have shrunk.
                    model.thumbHeight = (model.thumbWidth * (item.pageHeight.toFloat() / item.pageWidth)).toInt()
                    // E.g. thumbWidth 300 and a 1000x1500 page give a height of 450; a tablet with
                    // an 800x1200 portrait viewport caps it at 396, so the width becomes 264 and
                    // the height 396.
                    val maxHeight = recyclerViewHeight * (if (DeviceInfo.isTablet() && recyclerViewHeight > recyclerViewWidth) 0.33 else 0.5)
                    if (model.thumbHeight > maxHeight) {
                        model.thumbWidth = (model.thumbWidth * (maxHeight / model.thumbHeight.toDouble())).toInt()
                        model.thumbHeight = maxHeight.toInt()
                    }
                    AppContext.getInstance().userSettings.preferences.edit().putInt("publications_last_calculated_height", model.thumbHeight).apply()
                }
            }
        }
        // ItemsLoader cleared items before this, so the list holds only this load.
        model.items.addAll(items)
        return items
    }

}
