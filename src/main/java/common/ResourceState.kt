package common

import app.dialogs.Resource

/** True while the resource loads; false for null and every other state. */
fun Resource<*>?.isLoading(): Boolean = this is Resource.Loading
