package com.evsanor.pressreader.android.ui;

import com.evsanor.pressreader.android.core.ServiceManager;

/** The view model of the order screens; the graph's OrderFactory makes it for the current service manager. */
public class OrderViewModel extends androidx.lifecycle.ViewModel {
    public final ServiceManager serviceManager;
    /** Whether an order of the screen runs now. */
    public boolean isBusy;
    /** The busy state the screen shows, sent again by refreshState(). */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> busyState = io.reactivex.subjects.BehaviorSubject.create();

    public OrderViewModel(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void refreshState() {
        busyState.onNext(isBusy);
    }
}
