/*
 * Drives the trial-eligibility check for an activity. The constructor injects dependencies through
 * ComponentHolder and subscribes on the main thread to TrialEvent and EligibilityCheckEvent; the
 * latter reruns the check without confirmation. startTrial routes a null or anonymous service to
 * the router fragment and otherwise checks with confirmation. checkTrialEligibility loads on the
 * io scheduler and hands the result or error to consumers that open dialogs. All subscriptions,
 * including the bus ones, live in one CompositeDisposable that dispose() clears.
 */
package app.subscription2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.api.TrialEligibilityRepository;
import app.di2.AppContext;
import app.di2.ComponentHolder;

import io.reactivex.schedulers.Schedulers;

import bus.EventBus;

import com.google.android.gms.internal.ads.kr_2;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.disposables.CompositeDisposable;

import events.EligibilityCheckEvent;
import events.TrialEvent;

import app.navigation.NavigationController;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.Single;

import progress.ProgressTransformer;


import io.reactivex.android.schedulers.AndroidSchedulers;

import lk.TokenStore;
import lk.BookmarksStore;

import androidx.appcompat.view.ContextThemeWrapper;

public final class TrialPresenter {
    public TrialEligibilityRepository subscriptionService;
    public final Activity activity;
    /**
     * Holds the two bus subscriptions and each eligibility request; the dialog listeners clear it
     * through dispose().
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final NavigationController navigator;
    public TokenStore tokenStore;
    public BookmarksStore bookmarksStore;

    public TrialPresenter(FragmentActivity activity2) {
        AppContext.getInstance().getClass();
        // Injection runs before the bus subscriptions, so the fields it fills are set before any
        // event can trigger a check.
        ComponentHolder.instance.inject(this);
        this.activity = activity2;
        this.navigator = AppContext.getInstance().getNavigationController();
        EventBus bus = EventBus.instance;
        this.disposables.add(bus.ofType(TrialEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(0, this)));
        this.disposables.add(bus.ofType(EligibilityCheckEvent.class)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(0, this)));
    }

    public final void checkTrialEligibility(boolean showConfirmation) {
        Service service = kr_2.a();
        // The eligibility Single for the current service is flat-mapped by EligibilityDataLoader,
        // which also receives the service from kr_2.a().
        Single source = TrialEligibilityRepository.getTrialEligibility(this.subscriptionService.serviceManager.getCurrentService());
        EligibilityDataLoader loader = new EligibilityDataLoader(this, service);
        // The work subscribes on the io scheduler, and results come back on the main thread before
        // ProgressTransformer is applied with a themed context.
        Single single = new SingleFlatMap<>(source, loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(new ProgressTransformer<>(new ContextThemeWrapper(this.activity, R.style.Theme_Pressreader)));
        EligibilityResultConsumer resultConsumer = new EligibilityResultConsumer(this, showConfirmation);
        ErrorConsumer errorConsumer = new ErrorConsumer(0, this);
        // Success goes to EligibilityResultConsumer and errors to ErrorConsumer kind 0; keeping
        // the observer in disposables lets dispose() cancel a request that is still running.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultConsumer, errorConsumer);
        single.subscribe(observer);
        disposables.add(observer);
    }

    /** The eligibility source under the name the app graph injects it by. */
    public final TrialEligibilityRepository getTrialEligibilityRepository() {
        return this.subscriptionService;
    }

    /**
     * Must be set before checkTrialEligibility, which dereferences
     * subscriptionService.serviceManager.
     */
    public final void setTrialEligibilityRepository(TrialEligibilityRepository repository) {
        this.subscriptionService = repository;
    }

    /**
     * clear() disposes every subscription added so far, including the constructor's two bus
     * subscriptions, so once any dialog listener calls this, the presenter stops reacting to
     * TrialEvent and EligibilityCheckEvent; the composite stays usable for later requests.
     */
    public final void dispose() {
        this.disposables.clear();
    }

    public final void startTrial() {
        Service sm = kr_2.a();
        // Without a signed-in service the user is routed away instead of checking the trial
        if (sm == null || sm.isAnonymous()) {
            RouterFragment fragment = NavigationController.Routing.getRouterFragment(this.activity);
            this.navigator.navigateTo(fragment, null, true);
            return;
        }
        checkTrialEligibility(true);
    }
}
