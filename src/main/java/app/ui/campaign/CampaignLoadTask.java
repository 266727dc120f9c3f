/*
 * Action that opens the campaign's issue from the owning CampaignFragment. It resolves the host
 * activity and builds open options for campaign.issue that ask for the full issue shown from the
 * first page. It then hands them to MyLibraryOpener with an OpenCallback tied to the fragment.
 */
package app.ui.campaign;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import callbacks.OpenCallback;
import app.newspaper.listeners.HostActivity;
import app.mylibrary.IssueLoader;
import app.mylibrary.MyLibraryOpener;
import app.navigation.NavigationController;
import io.reactivex.functions.Action;

public final class CampaignLoadTask
implements Action {
    public final CampaignFragment fragment;

    public CampaignLoadTask(CampaignFragment campaignFragment) {
        this.fragment = campaignFragment;
    }

    @Override
    public final void run() {
        int requestCode = CampaignFragment.REQUEST_CODE;
        CampaignFragment campaignFragment = this.fragment;
        // Needs the fragment attached and its campaign set, since getActivity and campaign.issue
        // are dereferenced here and below.
        HostActivity hostActivity = (HostActivity)NavigationController.ActivityUtil.getHost(campaignFragment.getActivity());
        IssueLoader.OpenOptions openOptions = new IssueLoader.OpenOptions(campaignFragment.campaign.issue);
        openOptions.fullIssue = true;
        openOptions.showFirstPage = true;
        MyLibraryOpener.open(hostActivity, openOptions, new OpenCallback(2, campaignFragment));
    }
}
