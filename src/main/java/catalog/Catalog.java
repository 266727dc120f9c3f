package catalog;

import java.util.LinkedHashSet;

/**
 * A token's scope: the set of scope values, written space-separated.
 */
public final class Catalog extends LinkedHashSet<String> {

    @Override
    public String toString() {
        return String.join(" ", this);
    }
}
