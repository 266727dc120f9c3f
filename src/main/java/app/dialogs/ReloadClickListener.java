/*
 * Button listener that dismisses its dialog and asks the OrderHelper to reload issues from the
 * response captured at construction. Boolean.FALSE is passed as the second argument.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class ReloadClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final GetIssuesResponse issues;

    public ReloadClickListener(final OrderHelper owner, final GetIssuesResponse issues) {
        this.owner = owner;
        this.issues = issues;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.owner.reloadIssues(this.issues, Boolean.FALSE);
    }
}
