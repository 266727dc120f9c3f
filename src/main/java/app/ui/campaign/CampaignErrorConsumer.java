/*
 * Error consumer for two kinds of owner, chosen by kind. Kind 0 treats owner as a
 * CampaignFragment, clears its isLoading flag and shows a short connection-error toast. Any other
 * kind treats owner as a CatalogViewHolder and logs the Throwable under that holder's class name.
 */
package app.ui.campaign;

import android.widget.Toast;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import app.catalog2.CatalogViewHolder;
import logging.Logger;
import io.reactivex.functions.Consumer;

public final class CampaignErrorConsumer
implements Consumer {
    public final int kind;
    public final Object owner;

    public CampaignErrorConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        Object owner = this.owner;
        // Case 0 leaves the switch and reaches the fragment code below; every other kind returns
        // inside default.
        switch (kind) {
            default: {
                CatalogViewHolder catalogViewHolder = (CatalogViewHolder)owner;
                Throwable throwable = (Throwable)object;
                int viewType = CatalogViewHolder.CATALOG_VIEW_TYPE;
                Logger logger = Logger.INSTANCE;
                // Logger.INSTANCE is shared, so the tag is set right before logging to make this
                // error carry the holder's name.
                logger.setTag(catalogViewHolder.className);
                logger.error(throwable);
                return;
            }
            case 0:
        }
        CampaignFragment campaignFragment = (CampaignFragment)owner;
        campaignFragment.isLoading = false;
        Toast.makeText(campaignFragment.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
    }
}
