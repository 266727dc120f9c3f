package app.api;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pairs each page set id with the answer of its collections request: the answers come in the
 * order the ids are iterated (getCollectionsForPageSets sends the requests in that order).
 */
public final class CollectionsMapper implements Function<Object[], HashMap<String, Object>> {
    private final Collection<?> pageSetIds;

    public CollectionsMapper(Collection<?> pageSetIds) {
        this.pageSetIds = pageSetIds;
    }

    @Override
    public HashMap<String, Object> apply(Object[] answers) {
        HashMap<String, Object> result = new HashMap<>();
        Iterator<?> it = pageSetIds.iterator();
        for (int i = 0; i < answers.length && it.hasNext(); i++) {
            result.put((String) it.next(), answers[i]);
        }
        return result;
    }
}
