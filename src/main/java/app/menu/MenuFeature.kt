package app.menu

/** An extra feature entry of the menu, of one MenuFeatureType. */
interface MenuFeature {
    val type: MenuFeatureType
}
