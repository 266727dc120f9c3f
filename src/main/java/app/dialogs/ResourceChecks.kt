package app.dialogs

/** hasData and isSuccess as the catalog view model calls them. */
fun hasData(resource: Resource<*>?) = resource.hasData

fun isSuccess(resource: Resource<*>?) = resource.isSuccess

fun isLoading(resource: Resource<*>?) = resource.isLoading

fun isError(resource: Resource<*>?) = resource.isError

/** Two results as one (zipResults), for callers that hold them untyped. */
@Suppress("UNCHECKED_CAST")
fun zipResults(a: Resource<*>, b: Resource<*>): Resource<*> = (a as Resource<Any?>).zipResults(b as Resource<Any?>)
