package app.analytics

/** The analytics calls' Retrofit service (AnalyticsServiceFactory makes it); no caller names an endpoint. */
interface AnalyticsService
