/*
 * Button listener that records the reload click with the tracker. Unless the activity is
 * finishing, it then dismisses the dialog and reloads issues from the captured response.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class ReloadIssuesClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final GetIssuesResponse issues;

    public ReloadIssuesClickListener(final OrderHelper owner, final GetIssuesResponse issues) {
        this.owner = owner;
        this.issues = issues;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final OrderHelper owner = this.owner;
        // Recorded before the finishing check, so the click is tracked even when nothing else
        // happens.
        owner.tracker.onReloadClicked();
        if (!owner.activity.isFinishing()) {
            dialog.dismiss();
            owner.reloadIssues(this.issues, Boolean.FALSE);
        }
    }
}
