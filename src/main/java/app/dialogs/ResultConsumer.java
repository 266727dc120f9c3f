/*
 * RxJava consumer whose action is chosen by kind, with target cast to match. Kind 2 selects an
 * authorized service for an AuthorizationManager, and kind 0 hands an issues response to an
 * OrderHelper. Any other kind receives a Throwable and clears a catalog's loading flag.
 */
package app.dialogs;

import app.search.Catalog;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    /**
     * 0 needs an OrderHelper target with GetIssuesResponse data, and 2 an AuthorizationManager
     * with Service data. Any other value needs a Catalog with Throwable data.
     */
    public final int kind;
    public final Object target;

    public ResultConsumer(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(final Object data) {
        switch (this.kind) {
            case 2: {
                // The device alone was authorized: that service is selected and delivered once
                // its storage location is confirmed.
                final app.authorization.AuthorizationManager manager =
                        (app.authorization.AuthorizationManager) this.target;
                final com.evsanor.pressreader.android.core.Service service =
                        (com.evsanor.pressreader.android.core.Service) data;
                // The manager is marked idle before the service is stored and confirmation begins.
                manager.busy = false;
                // the device's own activation: nobody signs in on it
                service.activationNumber = manager.clientInfo.deviceId;
                manager.selectedService = service;
                manager.confirmStorageLocation(true);
                break;
            }
            case 0:
                final OrderHelper owner = (OrderHelper) this.target;
                final GetIssuesResponse issuesInfo = (GetIssuesResponse) data;
                // A response that arrives after the activity began finishing is dropped, so the
                // closing screen gets no further updates.
                if (owner.activity.isFinishing()) {
                    return;
                }

                owner.handleResponse(issuesInfo, null);
                break;
            default:
                final Catalog catalog = (Catalog) this.target;
                final Throwable throwable = (Throwable) data;
                catalog.loading = false;
        }
    }
}
