package app.catalog3

/** How a publications list lays out its titles: a grid of covers or a list of rows. */
enum class LayoutMode { Grid, List }
