package app.db;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class FilteredNewspapersEmitter implements bv.v_2 {
    public final NewspaperComparators owner;
    public final NewspaperFilter filter;

    public FilteredNewspapersEmitter(NewspaperComparators catalogRepository, NewspaperFilter newspaperFilter) {
        this.owner = catalogRepository;
        this.filter = newspaperFilter;
    }

    @Override
    public final void c(ov.b_2.a_2 emitter) {
        // Passes the whole list from loadNewspapers for this filter to emitter.b in one call. The
        // emitter is also handed to the load.
        emitter.b(owner.loadNewspapers(filter, emitter));
    }
}
