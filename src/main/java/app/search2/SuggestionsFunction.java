package app.search2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import logging.Logger;

/** The server's recommendations for a search failed: logged, and the search goes on without them. */
public final class SuggestionsFunction implements Function<Throwable, List<Object>> {
    @Override
    public List<Object> apply(Throwable error) {
        Logger.log(error);
        return new ArrayList<>();
    }
}
