package app.rx

/** The action choice a mapping of an Rx chain yields (TransformFunction kinds 0 and 1 hand it on). */
interface ActionDialog
