package app.hub.feed

import app.dialogs.Resource

// The hub's resource checks in call form, as its callbacks write them.

/** True for Success. */
internal fun Resource<*>?.isSuccess(): Boolean = this is Resource.Success

/** True for Success and Error, which carry their final data; Loading counts as no data yet. */
internal fun Resource<*>?.hasData(): Boolean = this is Resource.Success || this is Resource.Error

/** The data the resource carries; null for none. */
internal fun <T> Resource<T>?.dataOrNull(): T? = this?.getData()

/** The data the resource carries; null for none or no resource. */
@JvmName("dataOf")
internal fun <T> dataOrNull(resource: Resource<T>?): T? = resource?.getData()

/** A Loading that keeps the data of resource; an empty one for no resource. */
@JvmName("loadingOf")
internal fun <T> toLoading(resource: Resource<T>?): Resource<T> =
    resource?.let { Resource.loading(it) } ?: Resource.Loading()
