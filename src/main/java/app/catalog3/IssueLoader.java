package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

import app.sync.SyncService;
import localstore.LocalStoreManager;

/**
 * Builds the filter rows a base filter offers for the local store (the publications of a hotspot
 * or mirovik box): none without a local store; refresh builds them again.
 */
public final class IssueLoader {
    private IssueLoader() {
    }

    public static List<FilterItem> load(boolean includeLocalStore, NewspaperFilter filter, SyncService syncService,
                                        boolean refresh) {
        return new ArrayList<>(LocalStoreManager.getInstance().getFilters(filter, includeLocalStore, refresh));
    }
}
