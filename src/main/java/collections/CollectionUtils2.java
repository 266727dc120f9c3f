package collections;

import java.util.Collection;

/** Collection helpers of the app. */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /**
     * The size to give a list built from items: their count when it is known (a Collection), 10
     * otherwise.
     */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
