package app.dialogs

/** hasData and isSuccess as the catalog view model calls them. */
fun hasData(resource: Resource<*>?) = resource.hasData

fun isSuccess(resource: Resource<*>?) = resource.isSuccess
