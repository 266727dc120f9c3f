package results

/**
 * The result of a call whose answer carries nothing to read (FeedResponseMapper kind 1 maps a
 * finished task to it).
 */
class EmptyResult
