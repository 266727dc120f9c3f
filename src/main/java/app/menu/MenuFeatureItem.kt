/*
 * A plain menu feature entry; entries of one type count as equal.
 */
package app.menu

data class MenuFeatureItem(override val type: MenuFeatureType) : MenuFeature
