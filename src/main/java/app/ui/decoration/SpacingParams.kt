package app.ui.decoration

/** A divider's margins (dimension resources) and its thickness in pixels. */
class SpacingParams(val marginTopRes: Int, val marginBottomRes: Int, val thickness: Int)
