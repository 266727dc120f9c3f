/*
 * Handles the contact button of a campaign error dialog. It cancels the dialog, then tries to open
 * a mail app addressed to the support email from the app configuration, and then finishes the
 * campaign fragment whether or not mail could be opened.
 */
package app.ui.campaign;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.campaigns.CampaignFragment;

import app.di2.AppContainer;

/** "Contact us" of a campaign's error: a new mail to the configured support address, then the campaign closes. */
public final class ContactUsDialogClickListener
implements DialogInterface.OnClickListener {
    public final CampaignFragment fragment;

    public ContactUsDialogClickListener(CampaignFragment campaignFragment) {
        this.fragment = campaignFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        String email = AppContainer.getInstance().getAppConfiguration().account.supportEmail;
        // An empty or null address, or a fragment with no activity, skips the mail step, but the
        // campaign still finishes below.
        if (!TextUtils.isEmpty(email) && fragment.getActivity() != null) {
            try {
                fragment.getActivity().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
            } catch (ActivityNotFoundException e) {
                // When no app handles mailto, the error is only logged, so the campaign still
                // closes.
                timber.log.Timber.w(e);
            }
        }
        fragment.finish();
    }
}
