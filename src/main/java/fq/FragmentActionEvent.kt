package fq

/** A screen asks the catalog screens to run an action: "reload" loads the catalog again. */
class FragmentActionEvent(@JvmField val action: String)
