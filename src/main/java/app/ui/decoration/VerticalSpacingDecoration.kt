/*
 * Makes decorations.VerticalSpacingDecoration usable under this package, unchanged, as an alias.
 */
package app.ui.decoration

typealias VerticalSpacingDecoration = decorations.VerticalSpacingDecoration
