package com.evsanor.pressreader.android.ui;

import com.evsanor.pressreader.android.core.ServiceManager;

/** The view model of the order screens; the graph's OrderFactory makes it for the current service manager. */
public class OrderViewModel extends androidx.lifecycle.ViewModel {
    public final ServiceManager serviceManager;

    public OrderViewModel(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
