package app.subscription2;

import io.reactivex.functions.Consumer;

/**
 * Shared event callback chosen by kind; target must match the kind or the cast throws
 * ClassCastException.
 */
public final class EventConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public EventConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0: a TrialEvent asks to start the trial; the presenter routes a user without a
            // signed-in service away, or checks eligibility with confirmation.
            case 0:
            default:
                ((TrialPresenter) this.target).startTrial();
                return;
        }
    }
}
