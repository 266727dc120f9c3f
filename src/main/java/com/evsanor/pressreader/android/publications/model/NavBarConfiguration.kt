package com.evsanor.pressreader.android.publications.model

import app.di2.AppContainer
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The navigation bar a build may configure in its raw resource navbar_config (JSON: the entries
 * folded into the More screen under "folded"). Read once;
 * without the resource the app's default bar and More menu are used.
 */
object NavBarConfiguration {

    data class Config(
        @SerializedName("folded") val folded: List<MenuItem>? = null
    )

    private val config: Config? by lazy {
        val context = AppContainer.instance.appContext
        val id = context.resources.getIdentifier("navbar_config", "raw", context.packageName)
        if (id == 0) {
            null
        } else {
            context.resources.openRawResource(id).bufferedReader().use { Gson().fromJson(it.readText(), Config::class.java) }
        }
    }

    @JvmStatic
    fun isConfigExists(): Boolean = config != null

    /** The entries the More screen lists, or null without a configuration. */
    val foldedItems: List<MenuItem>?
        get() = config?.folded
}
