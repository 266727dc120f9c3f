package app.menu

/** The kinds of extra feature entries the container adds to the menu. */
enum class MenuFeatureType {
    Merge
}
