/*
 * Subclass of QueryHelper that holds a Presenter given at construction and adds nothing else.
 */
package app.analytics

import app.db.QueryHelper
import app.dialogs.Presenter

class DatabaseAnalyticsAdapter(val databaseHelper:Presenter): QueryHelper() {
}
