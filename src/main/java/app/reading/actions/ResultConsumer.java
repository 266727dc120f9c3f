/*
 * Rx consumer whose work depends on kind. For kind 0, the payload is a MutableLiveData and each
 * received Resource is posted to it. For any other kind, the payload is a CollectionsLoader and
 * each ProfileEvent starts a fetch of that event item's collections.
 */
package app.reading.actions;

import androidx.lifecycle.MutableLiveData;

import app.api.CollectionsApi;
import collections.CollectionsLoader;
import app.collections.CollectionsResultHandler;
import app.events.ProfileEvent;
import app.dialogs.Resource;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDoAfterSuccess;
import app.subscription2.ErrorConsumer;

public final class ResultConsumer implements Consumer {

    public final Object payload;

    public final int kind;

    public ResultConsumer(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object payload = this.payload;
        switch (i) {
            default:
                CollectionsLoader model = (CollectionsLoader) payload;
                ProfileEvent event = (ProfileEvent) obj;
                Single collections = CollectionsApi.getCollections(event.item);

                ErrorConsumer errorConsumer = new ErrorConsumer(1, model);
                // SingleDoAfterSuccess calls ErrorConsumer(1, model) only after the success value
                // has been delivered downstream, so CollectionsResultHandler receives it first.
                Single single = new SingleDoAfterSuccess<>(collections, errorConsumer);

                CollectionsResultHandler resultHandler = new CollectionsResultHandler();
                app.newspaper.listeners.ErrorConsumer errorHandler = new app.newspaper.listeners.ErrorConsumer();
                // A failed fetch skips the after-success step and goes straight to the error
                // handler.
                single.subscribe(new ConsumerSingleObserver<>(resultHandler, errorHandler));
                return;
            case 0:
                ((MutableLiveData) payload).postValue((Resource) obj);
                return;
        }
    }
}
