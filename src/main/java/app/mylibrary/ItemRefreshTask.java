package app.mylibrary;

import app.library.MyLibraryItem;
import app.views.LibraryItemView;

public final class ItemRefreshTask implements Runnable {
   public final MyLibraryController.ItemReferenceCache.WeakItemReference controllerRef;
   public final long itemId;

   public ItemRefreshTask(MyLibraryController.ItemReferenceCache.WeakItemReference controllerRef, long itemId) {
      this.controllerRef = controllerRef;
      this.itemId = itemId;
   }

   @Override
   public final void run() {
      // The view may be collected, or reused for another item. Refresh only when it still shows
      // the item with this row id.
      LibraryItemView view = this.controllerRef.reference.get();
      LibraryItemHolder groupItem;
      if (view != null) {
         groupItem = view.getMyLibraryGroupItem();
      } else {
         groupItem = null;
      }

      if (groupItem != null) {
         MyLibraryItem item = groupItem.item;
         if (item != null && item.rowId == this.itemId) {
            view.update();
         }
      }

   }
}
