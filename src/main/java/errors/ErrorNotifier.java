package errors;

import android.widget.Toast;

import app.catalog2.GiftViewHolder;

import com.hola.ipad.stdviewer.R;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Tells the reader an action failed. Kind 1: redeeming the GiftViewHolder target's gift failed;
 * its progress closes and the failure is shown.
 */
public final class ErrorNotifier implements Consumer<Throwable> {
    public final int kind;
    public final Object target;

    public ErrorNotifier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Throwable error) {
        Timber.Forest.e(error);
        if (kind == 1) {
            GiftViewHolder holder = (GiftViewHolder) target;
            holder.dismissProgress();
            Toast.makeText(holder.itemView.getContext(), R.string.error_contacting_server, Toast.LENGTH_LONG).show();
        }
    }
}
