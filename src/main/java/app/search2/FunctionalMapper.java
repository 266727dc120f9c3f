package app.search2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import logging.Logger;

/** The server's search history failed: logged, and only the local history is shown. */
public final class FunctionalMapper implements Function<Throwable, List<HistoryEntry>> {
    @Override
    public List<HistoryEntry> apply(Throwable error) {
        Logger.log(error);
        return new ArrayList<>();
    }
}
