/*
 * Holds one DatabaseAnalyticsAdapter passed in at construction, with no other state.
 */
package app.analytics

class OfflineAnalyticsHolder(val adapterAnalyticsOffline: DatabaseAnalyticsAdapter)
