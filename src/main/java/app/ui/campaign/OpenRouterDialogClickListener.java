/*
 * Dialog button listener that asks the app navigator to navigate using the fragment's main router,
 * then cancels the dialog and finishes the CampaignFragment.
 */
package app.ui.campaign;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import app.di2.AppContainer;

public final class OpenRouterDialogClickListener
implements DialogInterface.OnClickListener {
    public final CampaignFragment fragment;

    public OpenRouterDialogClickListener(CampaignFragment campaignFragment) {
        this.fragment = campaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = CampaignFragment.REQUEST_CODE;
        CampaignFragment campaignFragment = this.fragment;
        // Navigation is requested before finish, so getMainRouter is read before the fragment
        // finishes; the which argument is ignored.
        AppContainer.getInstance().getNavigator().navigateTo(campaignFragment.getMainRouter(), "");
        dialogInterface.cancel();
        campaignFragment.finish();
    }
}
