package app.api;

import api.SubscriptionStatusProvider;
import app.dialogs.SubscriptionStatus;
import io.reactivex.MaybeEmitter;

import com.evsanor.pressreader.android.core.Service;

/**
 * Turns a status lookup into a one-shot signal: success with the status when one loads, otherwise
 * completion only.
 */
public final class ServiceResultDispatcher {
    public final Service service;

    public ServiceResultDispatcher(Service service) {
        this.service = service;
    }

    // Emits the current status when one is available, then completes.
    public final void dispatch(MaybeEmitter singleEmitter) {
        SubscriptionStatus status = SubscriptionStatusProvider.load(this.service);
        // A null status skips the success branch and falls through to completion.
        if (status != null) {
            // The emitter lets at most one terminal signal reach the observer.
            singleEmitter.onSuccess(status);
        }
        // After a success the emitter is already disposed, so onComplete reaches the observer
        // only when no status was emitted.
        singleEmitter.onComplete();
    }
}
