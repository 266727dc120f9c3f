/*
 * Sorts Language objects by name through the supplied Collator, so order follows that collator's
 * locale rules rather than raw character values.
 */
package app.db;

import app.search.Language;

import java.text.Collator;
import java.util.Comparator;

public final class GroupNameComparator implements Comparator<Language> {
    public final Collator mCollator;

    public GroupNameComparator(Collator collator) {
        this.mCollator = collator;
    }

    @Override
    public final int compare(Language left, Language right) {
        return this.mCollator.compare(left.name, right.name);
    }
}
