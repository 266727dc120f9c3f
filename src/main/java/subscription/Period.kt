package subscription

/**
 * The length of a bundle's subscription period, from its period text ("1m", "3m", "6m", "12m",
 * "24m", "7d", "14d"); Months is any other number of months. The catalog's frequencies
 * (CatalogIssue.parseFrequency) are the same periods: one enum, Period2.
 */
typealias Period = app.dialogs.Period2
