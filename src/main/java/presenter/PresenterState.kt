package presenter

/**
 * The state a screen's presenter holds and shows (e.g. AccountDetailsState, RecoveryState). Each
 * screen defines its own.
 */
interface PresenterState
