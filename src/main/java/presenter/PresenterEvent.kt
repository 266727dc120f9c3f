package presenter

/**
 * An event a screen's view sends to its presenter (onEvent), e.g. AuthorizationEvent or
 * HomeFeedEvent. Each screen seals its own set.
 */
interface PresenterEvent
