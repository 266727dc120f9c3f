/*
 * RxJava SingleOnSubscribe that looks up one newspaper by cid. It builds the default filter, pins
 * it to the exact cid and loads matches through the owner, then emits the first match wrapped in
 * OptionalHolder, or OptionalHolder.EMPTY when nothing matches.
 */
package app.db;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;

import app.dialogs.OptionalHolder;

import java.util.List;

public final class SingleNewspaperEmitter implements io.reactivex.SingleOnSubscribe {
    public final NewspaperComparators owner;
    public final String cid;

    public SingleNewspaperEmitter(NewspaperComparators catalogRepository, String cid) {
        this.owner = catalogRepository;
        this.cid = cid;
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        NewspaperComparators repository = this.owner;
        NewspaperFilter filter = NewspaperFilterFactory.defaultFilter();
        filter.setCid(this.cid);
        filter.exactCid = true;
        List newspapers = repository.loadNewspapers(filter, emitter);
        CatalogIssue catalogIssue;
        // Only the first result is kept; any further matches are ignored.
        if (!newspapers.isEmpty()) {
            catalogIssue = (CatalogIssue) newspapers.get(0);
        } else {
            catalogIssue = null;
        }
        // Emitting an empty holder instead of null matters because RxJava does not allow onSuccess
        // to receive null.
        emitter.onSuccess(catalogIssue == null ? OptionalHolder.EMPTY : new OptionalHolder<>(catalogIssue));
    }
}
