/*
 * Turns a combined eligibility result into the dialog the user sees. accept() picks the first
 * subscription with a promo campaign. If there is none, or the response is not eligible, it
 * refreshes the session, shows an unlimited-access notice or a yes/no not-eligible dialog, and
 * posts TrialStatusChanged. Otherwise, only when showConfirmation is false, it shows a
 * confirmation dialog with price, duration and start date filled in; its buttons and listeners
 * call back into TrialPresenter.
 */
package app.subscription2;

import android.content.Context;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;

import app.di2.AppContext;

import bus.EventBus;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import events.TrialStatusChanged;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.view.ContextThemeWrapper;

import util.EligibilityResult;
import util.TemplateFormatter;

public final class EligibilityResultConsumer implements Consumer {
    public final TrialPresenter presenter;
    /**
     * False on the EligibilityCheckEvent path and true from startTrial; when true, an eligible
     * result shows no dialog.
     */
    public final boolean showConfirmation;

    public EligibilityResultConsumer(TrialPresenter presenter, boolean showConfirmation) {
        this.presenter = presenter;
        this.showConfirmation = showConfirmation;
    }

    @Override
    public final void accept(Object result) {
        EligibilityResult result2 = (EligibilityResult) result;
        TrialPresenter presenter = this.presenter;
        presenter.getClass();
        SparseArray array = (SparseArray) result2.sparseArray;
        TrialEligibilityResponse response = (TrialEligibilityResponse) result2.response;
        List<Subscription> subscriptions = (List<Subscription>) result2.subscriptions;
        Subscription subscription = null;
        // Stops at the first subscription with a non-null promoCampaign, so list order decides
        // which promo is offered; an empty list leaves subscription null.
        Iterator<Subscription> it = subscriptions.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Subscription next = it.next();
            if (next.promoCampaign != null) {
                subscription = next;
                break;
            }
        }
        Context context = presenter.activity;
        // If subscription is null, || stops there, so a null response throws NullPointerException
        // only when a promo subscription was found.
        if (subscription == null || !response.eligible) {
            Boolean bool = (Boolean) result2.unlimited;
            if (subscription == null) {
                Iterator<Subscription> it2 = subscriptions.iterator();
                while (it2.hasNext() && !it2.next().isTrial) {
                }
            }
            AppContext.getInstance().sessionManager.refresh();
            // Unboxing throws NullPointerException if the unlimited flag is null.
            if (bool.booleanValue()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Pressreader));
                builder.setTitle(R.string.trial_error_eligibility_title);
                builder.setMessage(R.string.trial_error_eligibility_unlimited);
                builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new ExploreClickListener(presenter));
                builder.setOnDismissListener(new UnlimitedDismissListener(presenter));
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Pressreader));
                builder.setTitle(R.string.trial_error_eligibility_title);
                builder.setMessage(R.string.trial_error_eligibility);
                builder.setPositiveButton(R.string.btn_yes, new YesClickListener(presenter));
                builder.setNegativeButton(R.string.btn_no, new DualClickListener(0, presenter));
                builder.setOnDismissListener(new DualDismissListener(0, presenter));
                builder.show();
            }
            // Posted once on this path, right after show(), which returns without waiting for the
            // user.
            EventBus.instance.post(new TrialStatusChanged());
        } else if (!this.showConfirmation) {
            String template = context.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody);
            PromoCampaign campaign = subscription.promoCampaign;
            // Keys are placeholder tokens with their braces; TemplateFormatter.format receives the
            // template together with this map.
            HashMap map = new HashMap<>();
            map.put("{price}", subscription.price);
            if (campaign != null) {
                Calendar cal = Calendar.getInstance();
                // Calendar field 5 is DATE, so with durationDays 7 the start date is a week from
                // today and {duration} becomes "7".
                cal.add(5, campaign.durationDays);
                map.put("{duration}", String.valueOf(campaign.durationDays));
                // Day, short month name and four-digit year, in the device's default locale.
                map.put("{start_date}", new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(cal.getTime()));
            } else {
                map.put("{duration}", "");
                map.put("{start_date}", "");
            }
            String str = TemplateFormatter.format(template, map);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Pressreader), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
            builder.setMessage(str);
            builder.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new TrialConfirmClickListener(presenter, subscription, response));
            builder.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new CancelTrialClickListener(presenter));
            // Cancelling the dialog, for example with Back, disposes the presenter just as the
            // cancel button does.
            builder.setOnCancelListener(new PresenterCancelListener(presenter));
            builder.show();
        }
    }
}
