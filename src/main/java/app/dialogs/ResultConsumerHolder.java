package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * "OK" on the account status reported by an external service: the order ends there, unsuccessful,
 * and the helper is free for the next one.
 */
public final class ResultConsumerHolder implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final GetIssuesResponse response;

    public ResultConsumerHolder(final OrderHelper owner, final GetIssuesResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        owner.setBusy(false);
        owner.notifyResult(false);
    }
}
