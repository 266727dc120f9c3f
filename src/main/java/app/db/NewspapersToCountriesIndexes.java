/*
 * Holds the two index statements for newspapers_to_countries, one on newspaper_cid and one on
 * country_iso_code, filled in a static initializer when the class loads.
 */
package app.db;

public final class NewspapersToCountriesIndexes extends QueryHelper {
    public static final String[] indexes;

    static {
        String[] strArr = new String[2];
        strArr[0] = "CREATE INDEX newspapers_to_countries_idx_by_newspaper_cid ON newspapers_to_countries(newspaper_cid);";
        strArr[1] = "CREATE INDEX newspapers_to_countries_idx_by_country_iso_code ON newspapers_to_countries(country_iso_code);";
        indexes = strArr;
    }
}
