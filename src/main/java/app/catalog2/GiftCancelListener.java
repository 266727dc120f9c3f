/*
 * Clears a GiftViewHolder's progress dialog reference when that dialog is cancelled, so the next
 * showProgress creates a fresh dialog.
 */
package app.catalog2;

import android.content.DialogInterface;

public final class GiftCancelListener implements DialogInterface.OnCancelListener {
   public final GiftViewHolder holder;

   public GiftCancelListener(GiftViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.holder.progressDialog = null;
   }
}
