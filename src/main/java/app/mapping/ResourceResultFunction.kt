package app.mapping

import app.dialogs.Resource

/** A Kotlin function that turns a loaded value into a Resource; ResultMapper passes it as an Rx map step. */
interface ResourceResultFunction : (Any?) -> Resource<*>
