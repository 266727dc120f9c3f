package app.events

/** Posted on the bus after a tab of the navigation bar was chosen (NavigationButtonClickListener). */
class NavigationTabClickedEvent
