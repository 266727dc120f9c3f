/*
 * Consumer that receives a SessionInfo and uses its base URL to turn image references into full
 * URLs; kind picks one of two jobs. Kind 0 completes a CampaignInfo image URL and loads it with
 * Glide into the owning CampaignFragment's imageView through an ImageTransformation. Any other
 * kind reads two image ids from a JsonObject and writes PNG URLs for them onto a ShareTarget.
 */
package app.ui.campaign;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import campaign.CampaignInfo;
import session.SessionInfo;
import app.di2.AppContainer;
import images.ImageTransformation;
import json.JsonUtils;
import model.ShareTarget;
import io.reactivex.functions.Consumer;

public final class CampaignImageConsumer
implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object item;

    public CampaignImageConsumer(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        Object item = this.item;
        Object owner = this.owner;
        switch (kind) {
            default: {
                JsonObject jsonObject = (JsonObject)owner;
                ShareTarget shareTarget = (ShareTarget)item;
                SessionInfo sessionInfo = (SessionInfo)object;
                // Each lookup passes both key capitalisations with a null default. A null result
                // leaves the matching ShareTarget URL unchanged.
                String colorImageId = JsonUtils.getString(jsonObject, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtils.getString(jsonObject, null, "WhiteImageId", "whiteImageId");
                if (colorImageId != null) {
                    // Base URL, id and query are joined with nothing in between, so an id abc
                    // becomes baseUrl + "abc?encoding=png". The base URL must already end with any
                    // separator it needs.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(sessionInfo.baseUrl);
                    stringBuilder.append(colorImageId);
                    stringBuilder.append("?encoding=png");
                    shareTarget.colorImageUrl = stringBuilder.toString();
                }
                if (whiteImageId == null) return;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(sessionInfo.baseUrl);
                stringBuilder.append(whiteImageId);
                stringBuilder.append("?encoding=png");
                shareTarget.whiteImageUrl = stringBuilder.toString();
                return;
            }
            case 0:
        }
        CampaignFragment campaignFragment = (CampaignFragment)owner;
        CampaignInfo campaignInfo = (CampaignInfo)item;
        SessionInfo sessionInfo = (SessionInfo)object;
        int requestCode = CampaignFragment.REQUEST_CODE;
        // Relative image paths are resolved against the session's base URL.
        if (!campaignInfo.imageUrl.startsWith("http")) {
            // The prefix test also accepts https URLs. The joined value is written back into
            // campaignInfo, so later readers and repeat calls see the completed URL and skip the
            // prefixing.
            campaignInfo.imageUrl = sessionInfo.baseUrl + campaignInfo.imageUrl;
        }
        // Glide is bound to the application context from AppContainer, and the image goes into the
        // fragment's imageView.
        Glide.with(AppContainer.getInstance().context).load(campaignInfo.imageUrl).apply(RequestOptions.bitmapTransform(new ImageTransformation())).into(campaignFragment.imageView);
    }
}
