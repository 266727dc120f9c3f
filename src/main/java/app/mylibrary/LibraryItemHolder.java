/*
 * Wraps one library item so views can carry it; clone returns a shallow copy that shares the same
 * item.
 */
package app.mylibrary;

import app.library.MyLibraryItem;

public final class LibraryItemHolder implements Cloneable {
   public final MyLibraryItem item;

   public LibraryItemHolder(MyLibraryItem item) {
      this.item = item;
   }

   @Override
   public final Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         timber.log.Timber.e(e);
         return null;
      }
   }
}
