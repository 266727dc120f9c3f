package presenter

/**
 * An action a screen's presenter sends to its view (e.g. HomeFeedAction: the last token to load
 * from). Each screen seals its own set.
 */
interface PresenterAction
