/*
 * Bulk-inserts Country objects into the countries table (service id, ISO code, name) and holds the
 * index statement for iso_code.
 */
package app.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.search.Country;

import java.util.Collection;

public final class CountriesTable extends QueryHelper {
    public static final String[] indexes = {"CREATE INDEX countries_idx_by_iso_code ON countries(iso_code);"};

    /**
     * Column indices are resolved once, then each country is bound and executed in turn; an empty
     * collection writes nothing.
     */
    public static void insertCountries(SQLiteDatabase database, Collection<Country> collection) {
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(database, "countries");
        int serviceIdColumn = insertHelper.getColumnIndex("service_id");
        int isoCodeColumn = insertHelper.getColumnIndex("iso_code");
        int nameColumn = insertHelper.getColumnIndex("name");
        try {
            for (Country country : collection) {
                insertHelper.prepareForInsert();
                insertHelper.bind(serviceIdColumn, country.serviceId);
                insertHelper.bind(isoCodeColumn, country.isoCode);
                insertHelper.bind(nameColumn, country.name);
                insertHelper.execute();
            }
        } finally {
            // Released in finally, so a failing insert still closes the helper.
            insertHelper.close();
        }
    }
}
