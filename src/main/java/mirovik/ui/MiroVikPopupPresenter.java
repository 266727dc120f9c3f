/*
 * Decides whether a hot spot's welcome popup appears, and shows it. maybeShowPopup weighs the
 * connection, the hot spot kind and when this hot spot was last welcomed, then either shows the
 * popup or holds the hot spot back while the host can't take one. showWelcomePopup shows a local
 * web dialog or fetches notification titles, then stamps the times and the lastHotSpotId that the
 * next check reads.
 */
package mirovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import api.NotificationTitlesMapper;

import com.google.android.gms.internal.ads.kr_2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.dialogs.NetworkUtils;
import app.dialogs.ProviderResult;

import app.provider.AppConfiguration;

import app.di2.AppContainer;

import app.tasks.TextViewDialog;

import hotspot.HotSpotState;

import logging.Logger;

import app.navigation.NavigationController;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import app.mirovik.MirovikController;

import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tasks.ErrorConsumer;

public final class MiroVikPopupPresenter {
    /**
     * Reused while the current service stays the same; PresenterDismissListener clears it when the
     * dialog is dismissed.
     */
    public TextViewDialog popupDialog;
    public PopupHost miroVikHost;
    public Context context;
    /**
     * Holds the hot spot whose popup was wanted while the host could not show one.
     */
    public HotSpotState pendingPopup;

    public final void maybeShowPopup(HotSpotState pendingPopup) {
        // Without a connection, or without a true hot spot, nothing is shown, whatever the timing
        // checks decide.
        boolean allowPopupByTrueHotSpot = pendingPopup.isTrueHotSpot() && NetworkUtils.isConnected();
        MirovikController activity = AppContainer.getInstance().getHotspotController();
        boolean isPaused = activity.state.current.paused;
        long currentTimeMillis;
        boolean shouldShowWelcome;

        // An empty id or a paused controller skips the interval check and counts as due.
        if (TextUtils.isEmpty(pendingPopup.id) || isPaused) {
            shouldShowWelcome = true;
        } else {
            // Stored time of this id's last welcome. With none stored it is 0, so the elapsed time
            // equals the current clock and far exceeds an interval of a few hours.
            currentTimeMillis = activity.preferences.getLong("HS.WELCOME."
                    + pendingPopup.id, 0L);
            // the configured interval is in hours
            long HotSpotDelay = activity.configProvider.get()
                    .getInt(1, "HOTSPOT_WELCOME_POPUP_INTERVAL") * 3600000L;
            boolean delayIsChecked = activity.configProvider.get().getBoolean("HOTSPOT_WELCOME_POPUP_SHOW_ON_SWITCH", true);
            // The popup is suppressed only when all of these hold: it was shown within the
            // interval, some hot spot was welcomed before, and either the show-on-switch flag is
            // off or the id is the same. For example, with an interval of 1 hour (3,600,000 ms)
            // and a last show 1,800,000 ms ago, the same id stays hidden, while another id shows
            // when the flag is on.
            if (System.currentTimeMillis() - currentTimeMillis <= HotSpotDelay
                    && !TextUtils.isEmpty(activity.lastHotSpotId)
                    && (!delayIsChecked
                    || pendingPopup.id.equals(activity.lastHotSpotId))) {
                shouldShowWelcome = false;
            } else {
                shouldShowWelcome = true;
            }
            Logger.Tree logger = Logger.DEFAULT;
            logger.tag("MIROVIK");
            // Each logged term is the negation of one suppression condition, so any true term
            // explains why the popup shows.
            logger.debug(pendingPopup.id + " shouldShowWelcomeDialog " + shouldShowWelcome + ": " + (System.currentTimeMillis()
                            - currentTimeMillis > HotSpotDelay) + " || " + TextUtils.isEmpty(
                            activity.lastHotSpotId) + " || ("
                            + delayIsChecked + " && " + !pendingPopup.id.equals(activity.lastHotSpotId) + ")");
        }
        if (allowPopupByTrueHotSpot & shouldShowWelcome) {
            if (miroVikHost.canShowPopup()) {
                Logger.Tree logger = Logger.DEFAULT;
                logger.tag("MirovikPopupPresenter");
                logger.debug("show popup");
                showWelcomePopup(pendingPopup, true);
            } else {
                this.pendingPopup = pendingPopup;
            }
        }
    }

    /** Shows the welcome popup of the hot spot (showWelcomePopup), as the hot spot button asks. */
    public final void show(HotSpotState hotSpot, boolean showNow) {
        showWelcomePopup(hotSpot, showNow);
    }

    @SuppressLint("CheckResult")
    public final void showWelcomePopup(final HotSpotState pendingPopup, final boolean showNow) {
        final NavigationController navigationController = AppContainer.getInstance().getNotificationsRepository();
        final AppConfiguration appConfiguration = AppContainer.getInstance().getAppConfiguration();
        // show reaches this method directly, so the connection is checked again here.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // With welcome disabled, nothing is shown and no times are stamped.
        if (pendingPopup.welcomeEnabled) {
            final Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            // The web dialog shows the popup page (popups.html) of the app's files; with none there it would never
            // be ready (only the page's "ready" call readies it, "Processing" at most), so the server's titles show.
            boolean popupPage = new java.io.File(sk.AppPaths.dirs.getRootPath(), "popups.html").exists();
            if (!appConfiguration.features.notificationTitlesEnabled && popupPage) {
                if (popupDialog == null) {
                    popupDialog = new TextViewDialog(NavigationController.ActivityUtil.getActivity(context), null, service);
                } else if (service != popupDialog.service) {
                    popupDialog.destroy();
                    popupDialog = new TextViewDialog(NavigationController.ActivityUtil.getActivity(context), null, service);
                }
                popupDialog.setOnDismissListener(new PresenterDismissListener(this));
                popupDialog.showMiroVikDialog(showNow);
            } else {
                // The request runs on the io scheduler, the reply is mapped to titles, and
                // NotificationTitlesHandler receives them on the main thread; errors go to
                // ErrorConsumer.
                Single request = new ApiRequest(kr_2.a(),
                        "SponsorshipManager/GetNotificationTitles").execute().subscribeOn(Schedulers.io());
                NotificationTitlesMapper mapper = new NotificationTitlesMapper();
                Single titles = new SingleMap<>(request, mapper).observeOn(AndroidSchedulers.mainThread());
                NotificationTitlesHandler onTitles = new NotificationTitlesHandler(this, navigationController);
                ErrorConsumer onError = new ErrorConsumer(1);
                titles.subscribe(new ConsumerSingleObserver<>(onTitles, onError));
            }
            MirovikController hotspotcontroller = AppContainer.getInstance().getHotspotController();
            String hotSpotId = pendingPopup.id;
            // The times are stamped as soon as a popup is requested, before it appears or the
            // titles arrive, so the interval starts now even if the request fails.
            hotspotcontroller.preferences.edit().putLong("HS.WELCOME." + hotSpotId, System.currentTimeMillis())
                    .putLong("HS.NOTIF." + hotSpotId, System.currentTimeMillis()).putString("HS.WELCOME.LAST", hotSpotId)
                    .putString("HS.NOTIF.LAST", hotSpotId).apply();
            // maybeShowPopup reads this field, not the preferences, for the last welcomed id.
            hotspotcontroller.lastHotSpotId = hotSpotId;
        }
    }
}
