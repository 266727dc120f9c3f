package translate

/**
 * The font size dialog of the flow's tools, under the name the flow's toolbar handlers
 * (FlowFragmentHandler, DismissAndShowClickListener) use: the same dialog as the text tools.
 */
typealias InfoDialog = dialogs.TextToolsDialog
