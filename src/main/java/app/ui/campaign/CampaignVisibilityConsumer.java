/*
 * Consumer with two jobs chosen by kind. Kind 0 receives a Boolean visibility value for a
 * CampaignFragment and calls loadCampaign only when the value is true and no campaign is loaded
 * yet. Any other kind ignores its input and refreshes a HotSpotFloatingButton with the current
 * hotspot state from AppContainer paired with false.
 */
package app.ui.campaign;

import android.util.Pair;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.di2.AppContainer;
import hotspot.HotSpotState;
import io.reactivex.functions.Consumer;

public final class CampaignVisibilityConsumer
implements Consumer {
    public final int kind;
    public final Object owner;

    public CampaignVisibilityConsumer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            default: {
                HotSpotFloatingButton hotSpotFloatingButton = (HotSpotFloatingButton)owner;
                int margin = HotSpotFloatingButton.MARGIN;
                HotSpotState state = AppContainer.getInstance().getMiroVik().state;
                hotSpotFloatingButton.updateState(new Pair<HotSpotState, Boolean>(state, Boolean.FALSE));
                return;
            }
            case 0:
        }
        CampaignFragment campaignFragment = (CampaignFragment)owner;
        Boolean visible = (Boolean)object;
        int requestCode = CampaignFragment.REQUEST_CODE;
        // Unboxing means a null Boolean throws here. Once campaign is non-null, later visible
        // events load nothing more.
        if (!visible) return;
        if (campaignFragment.campaign != null) return;
        campaignFragment.loadCampaign();
    }
}
