package app.search2;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import logging.Logger;

/** The catalog part of a search failed: it is logged and the search shows no publications. */
public final class CatalogErrorFallback implements Function<Throwable, List<CatalogIssue>> {
    @Override
    public List<CatalogIssue> apply(Throwable error) {
        Logger.log(error);
        return new ArrayList<>();
    }
}
