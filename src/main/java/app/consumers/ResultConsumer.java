package app.consumers;

import android.content.Context;
import android.content.Intent;

import app.catalog2.GiftViewHolder;

import io.reactivex.functions.Consumer;

/**
 * A result consumer chosen by kind. Kind 3: the direct link of the GiftViewHolder target's gift
 * arrived; the progress closes and the link is offered to the share apps with the gift's title.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        if (kind == 3) {
            GiftViewHolder holder = (GiftViewHolder) target;
            holder.dismissProgress();
            String link = (String) result;
            Context context = holder.itemView.getContext();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (holder.gift != null && holder.gift.title != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, holder.gift.title);
            }
            send.putExtra(Intent.EXTRA_TEXT, link);
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
