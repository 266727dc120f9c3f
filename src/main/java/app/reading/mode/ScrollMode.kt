package app.reading.mode

/**
 * The reading display mode in which an issue's articles follow one another in one scrolling list
 * (the other modes page article by article); analytics report whether it is on.
 */
open class ScrollMode
