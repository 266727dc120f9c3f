package app.reading.actions;

import androidx.lifecycle.MutableLiveData;

import app.api.CollectionsApi;
import app.collections.CollectionsModel;
import app.collections.CollectionsResultHandler;
import app.events.ProfileEvent;
import app.dialogs.Resource;
import app.newspaper.listeners.ErrorHandler;
import app.rx.RxSingle;
import app.rx.functions.RxConsumer;
import app.rx.observers.SingleCallbackObserver;
import app.rx.operators.SkuObservable;
import app.rx.operators.SourceSingle;
import app.subscription2.ErrorConsumer;

/**
 * Kind 0 posts a Resource to MutableLiveData. Any other kind loads collections for a profile
 * event's item.
 */
public final class ResultConsumer implements RxConsumer {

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
                CollectionsModel model = (CollectionsModel) payload;
                ProfileEvent event = (ProfileEvent) obj;
                SourceSingle collections = CollectionsApi.getCollections(event.item);

                ErrorConsumer errorConsumer = new ErrorConsumer(1, model);
                // Wraps the collections request with an ErrorConsumer bound to the model.
                RxSingle single = new SkuObservable<>(collections, errorConsumer);

                CollectionsResultHandler resultHandler = new CollectionsResultHandler();
                ErrorHandler errorHandler = new ErrorHandler();
                single.subscribe(new SingleCallbackObserver<>(resultHandler, errorHandler));
                return;
            case 0:
                ((MutableLiveData) payload).postValue((Resource) obj);
                return;
        }
    }
}
