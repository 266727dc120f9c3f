package com.evsanor.pressreader.android.ui;

import access.IssueAccessStatus;
import api.SubscriptionStatusProvider;
import app.dialogs.SubscriptionStatus;
import billing.SkuRepository;
import com.evsanor.pressreader.android.core.ServiceManager;

/** The view model of the order screens; the graph's OrderFactory makes it for the current service manager. */
public class OrderViewModel extends androidx.lifecycle.ViewModel {
    public final ServiceManager serviceManager;
    /** Whether an order of the screen runs now. */
    public boolean isBusy;
    /** The busy state the screen shows, sent again by refreshState(). */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> busyState = io.reactivex.subjects.BehaviorSubject.create();
    /** The store's details of the offered products' SKUs (AccessStatusSkuLoader); set by OrderFactory. */
    public SkuRepository skuRepository;
    /** The ordered issue's access status, once the server answered (AccessStatusSubscriptionHandler). */
    public IssueAccessStatus issueAccessStatus;
    /** The account has a subscription that covers the issue (or one of type 1 that expired). */
    public boolean subscribed;
    /** The current account's subscription, as the access status is checked against it. */
    public final SubscriptionHolder subscriptionHolder = new SubscriptionHolder();

    public OrderViewModel(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void refreshState() {
        busyState.onNext(isBusy);
    }

    /** The current service's subscription state (an empty status, unpaid, until the service reports one). */
    public final class SubscriptionHolder {
        public SubscriptionState getState() {
            return new SubscriptionState(SubscriptionStatusProvider.getStatus(serviceManager.getCurrentService()));
        }
    }

    public static final class SubscriptionState {
        public final SubscriptionStatus subscriptionStatus;

        public SubscriptionState(SubscriptionStatus subscriptionStatus) {
            this.subscriptionStatus = subscriptionStatus;
        }
    }
}
