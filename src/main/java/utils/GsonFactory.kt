/*
 * Holds three shared Gson instances that differ only in how Date values are read and written.
 */
package utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.evsanor.pressreader.android.core.utils.GsonCustomDateAdapter
import com.evsanor.pressreader.android.core.utils.GsonDateAdapter
import java.util.Date

object GsonFactory {

    val defaultGson: Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, GsonDateAdapter())
            .create()
    /**
     * Uses the pattern of Date.toString output. nullSafe maps JSON null to a null Date and back.
     */
    val issueDateGson: Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java,
                    GsonCustomDateAdapter("EEE MMM dd HH:mm:ss z yyyy").nullSafe()
            ).create()
    /*@ map json to date type of the format =>  "2020-02-03T16:05:53.543Z" */
    val disableDateTypeAdapter: Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java,
                    GsonCustomDateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").nullSafe()
            ).create()
}
