/*
 * Holds only the index statement for the cid column of newspapers_latest_date.
 */
package app.db;

public final class NewspapersLatestDateTable extends QueryHelper {
    public static final String[] indexes = {"CREATE INDEX newspapers_latest_date_idx_by_cid ON newspapers_latest_date(cid);"};
}
