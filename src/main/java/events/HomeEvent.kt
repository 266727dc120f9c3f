package events

import home.HomeAction

/** Posted on the app bus for the OEM home screen; carries the action its panel takes next. */
class HomeEvent(val action: HomeAction)
