/*
 * Sorts Country objects alphabetically by name with the supplied Collator, after pulling one
 * special ISO code to the front.
 */
package app.db;

import app.search.Country;

import java.text.Collator;
import java.util.Comparator;

public final class CountryNameComparator implements Comparator<Country> {
    public final Collator mCollator;

    public CountryNameComparator(Collator collator) {
        this.mCollator = collator;
    }

    // The "_i" country always sorts first
    @Override
    public final int compare(Country left, Country right) {
        // Because the left check runs first, two "_i" entries compare as -1 either way rather than
        // as equal.
        if ("_i".equals(left.isoCode)) {
            return -1;
        }
        if ("_i".equals(right.isoCode)) {
            return 1;
        }
        return this.mCollator.compare(left.name, right.name);
    }
}
