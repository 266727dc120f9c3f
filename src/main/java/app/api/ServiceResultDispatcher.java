package app.api;

import app.dialogs.SubscriptionStatus;
import app.disposal.DisposalState;
import app.lifecycle.DisposableResource;
import app.maybe.CallbackMaybe;
import app.reactive.ResultObserver;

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
    public final void dispatch(CallbackMaybe.CallbackEmitter singleEmitter) {
        SubscriptionStatus status = SubscriptionStatusProvider.load(this.service);
        ResultObserver singleObserver = singleEmitter.downstream;
        // A null status skips the success branch and falls through to completion.
        if (status != null && singleEmitter.get() != DisposalState.DISPOSED) {
            // DISPOSED is swapped in before notifying, so at most one terminal signal reaches the
            // observer.
            DisposableResource andSet = (DisposableResource) singleEmitter.getAndSet(DisposalState.DISPOSED);
            if (andSet != DisposalState.DISPOSED) {
                try {
                    singleObserver.onSuccess(status);
                } finally {
                    // The previous resource is released even if the observer throws.
                    if (andSet != null) {
                        andSet.dispose();
                    }
                }
            }
        }
        // After a success the emitter is already DISPOSED, so onComplete runs only when no status
        // was emitted.
        if (singleEmitter.get() != DisposalState.DISPOSED) {
            DisposableResource andSet2 = (DisposableResource) singleEmitter.getAndSet(DisposalState.DISPOSED);
            if (andSet2 != DisposalState.DISPOSED) {
                try {
                    singleObserver.onComplete();
                } finally {
                    if (andSet2 != null) {
                        andSet2.dispose();
                    }
                }
            }
        }
    }
}
