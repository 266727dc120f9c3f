package presenter

/**
 * A one-shot effect a screen's presenter sends to its view (e.g. SocialOptionsState, AccountMenuEffect):
 * delivered once, unlike the state, which the view reads again after a rebuild. Each screen seals its own set.
 */
interface PresenterEffect
