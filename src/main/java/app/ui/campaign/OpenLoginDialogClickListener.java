/*
 * Dialog button listener that asks the app navigator to open login on the fragment's main router,
 * then cancels the dialog and finishes the CampaignFragment.
 */
package app.ui.campaign;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import app.di2.AppContainer;

public final class OpenLoginDialogClickListener
implements DialogInterface.OnClickListener {
    public final CampaignFragment fragment;

    public OpenLoginDialogClickListener(CampaignFragment campaignFragment) {
        this.fragment = campaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = CampaignFragment.REQUEST_CODE;
        CampaignFragment campaignFragment = this.fragment;
        // Login is requested before finish, so the router is read from the fragment before it
        // finishes; which button was pressed does not matter.
        AppContainer.getInstance().getNavigator().openLogin(campaignFragment.getMainRouter(), null, false);
        dialogInterface.cancel();
        campaignFragment.finish();
    }
}
