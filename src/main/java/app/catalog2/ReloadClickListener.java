/*
 * Click handler that asks its GiftViewHolder to request the gift link again, the same action as
 * ActionClickListener type 0.
 */
package app.catalog2;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {

    public final GiftViewHolder owner;

    public ReloadClickListener(GiftViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final GiftViewHolder holder = owner;
        holder.requestGiftLink();
    }
}
