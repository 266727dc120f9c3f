/*
 * Dialog button listener that cancels the dialog and then calls finish on the CampaignFragment it
 * was built with. The which argument is ignored, so every button wired to it behaves the same.
 */
package app.ui.campaign;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

public final class CancelDialogClickListener
implements DialogInterface.OnClickListener {
    public final CampaignFragment fragment;

    public CancelDialogClickListener(CampaignFragment campaignFragment) {
        this.fragment = campaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = CampaignFragment.REQUEST_CODE;
        CampaignFragment campaignFragment = this.fragment;
        dialogInterface.cancel();
        campaignFragment.finish();
    }
}
