package common

import app.dialogs.Resource

/** Reads the states of several resources at once (a screen that waits for all of them). */
object ResourceUtils {
    @JvmStatic
    fun isLoading(resource: Resource<*>?): Boolean = resource is Resource.Loading<*>

    @JvmStatic
    fun isError(resource: Resource<*>?): Boolean = resource is Resource.Error<*>

    /** The data of the resources, in their order (null where one holds none). */
    @JvmStatic
    fun combine(vararg resources: Resource<*>?): List<Any?> = resources.map { it?.getData() }
}
