/*
 * Names display.DisplayUtils in this package; both names mean one type.
 */
package app.ui.display

typealias DisplayUtils = display.DisplayUtils
