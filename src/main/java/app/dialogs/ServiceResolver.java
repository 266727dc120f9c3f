/*
 * Callable that works out the subscription status for the helper's shared OrderState. When no
 * service has been chosen yet, it first fills the state from the catalog. It therefore both reads
 * and may change that state.
 */
package app.dialogs;

import app.api.AccessManager;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ServiceResolver implements Callable {
    public final OrderHelper owner;

    public ServiceResolver(final OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        final OrderHelper owner = this.owner;
        final OrderHelper.OrderState state = owner.state;
        final Service service = state.service;
        SubscriptionStatus status;
        if (service == null) {
            final String serviceName = state.getServiceName();
            // The result must not be null, since its services list is read at once. With exactly
            // one service, that service is passed, and otherwise null.
            final CatalogIssue catalog = owner.catalogProvider.findIssue(null, serviceName);
            // A catalog with a single service selects it directly
            OrderHelper.fillState(catalog, catalog.getServices().size() == 1 ? catalog.getServices().get(0) : null,
                    new ArrayList<>(), state);
            status = AccessManager.getSubscriptionStatus(state.service);
        } else {
            status = state.getSubscriptionStatus();
            // A status already held by the state wins. Only when it is null is the status computed
            // from the service.
            if (status == null) {
                status = AccessManager.getSubscriptionStatus(service);
            }
        }
        return status;
    }
}
