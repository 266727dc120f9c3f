/*
 * Ties the hot spot button's subscription to the activity that hosts the button. Pausing that
 * activity disposes the button's disposables and pauses hot spot updates. Resuming it subscribes
 * again with a fresh container, but only after such a pause. Events from other activities, and all
 * other lifecycle calls, are ignored.
 */
package mirovik.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.di2.AppContainer;

import io.reactivex.disposables.CompositeDisposable;

import app.navigation.NavigationController;

public final class HotSpotActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final HotSpotFloatingButton hotSpotButton;

    public HotSpotActivityCallbacks(HotSpotFloatingButton button) {
        hotSpotButton = button;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == NavigationController.ActivityUtil.getActivity(hotSpotButton.getContext())) {
            CompositeDisposable cd = hotSpotButton.disposables;
            // A null container is left alone, and a live container means the earlier subscription
            // still runs, so only a disposed container leads to a new subscription.
            if (cd != null && cd.isDisposed()) {
                HotSpotFloatingButton button = hotSpotButton;
                // A disposed CompositeDisposable disposes anything added to it at once, so a new
                // container is needed before the renewed subscription is added.
                button.disposables = new CompositeDisposable();
                button.disposables
                        .add(AppContainer.getInstance().getHotspotController()
                                .observeHotSpot(button.hotSpotListener));
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity == NavigationController.ActivityUtil.getActivity(hotSpotButton.getContext())) {
            CompositeDisposable cd = hotSpotButton.disposables;
            // This is skipped when the container is already disposed, so repeated pauses without a
            // resume call pauseHotSpotUpdates only once.
            if (cd != null && !cd.isDisposed()) {
                hotSpotButton.disposables.dispose();
                AppContainer.getInstance().getHotspotController().pauseHotSpotUpdates();
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
