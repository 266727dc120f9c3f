/*
 * Orders map entries by their String values, ignoring case, for example to sort a name map
 * alphabetically.
 */
package app.authorization;

import java.util.Comparator;
import java.util.Map;

public final class ValueComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final Map.Entry<?, String> entry = (Map.Entry<?, String>)o;
        final Map.Entry<?, String> entry2 = (Map.Entry<?, String>)o2;
        // A null value throws NullPointerException; values equal apart from case compare as 0.
        return entry.getValue().compareToIgnoreCase(entry2.getValue());
    }
}
