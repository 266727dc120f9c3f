/*
 * RxJava SingleOnSubscribe that asks its NewspaperComparators owner to load newspapers matching
 * the stored filter. It emits that list as the Single's value.
 */
package app.db;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class FilteredNewspapersEmitter implements io.reactivex.SingleOnSubscribe {
    public final NewspaperComparators owner;
    public final NewspaperFilter filter;

    public FilteredNewspapersEmitter(NewspaperComparators catalogRepository, NewspaperFilter newspaperFilter) {
        this.owner = catalogRepository;
        this.filter = newspaperFilter;
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        // The emitter itself is also passed to loadNewspapers.
        emitter.onSuccess(owner.loadNewspapers(filter, emitter));
    }
}
