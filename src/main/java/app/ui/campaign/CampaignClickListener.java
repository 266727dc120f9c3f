/*
 * Click listener whose onClick only reads CampaignFragment.REQUEST_CODE into a local and then
 * returns.
 */
package app.ui.campaign;

import android.view.View;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

public final class CampaignClickListener
implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int requestCode = CampaignFragment.REQUEST_CODE;
    }
}
