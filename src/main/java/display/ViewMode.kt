package display

/** How a publications list shows its titles: a grid of covers or a list. */
enum class ViewMode { Grid, List }
