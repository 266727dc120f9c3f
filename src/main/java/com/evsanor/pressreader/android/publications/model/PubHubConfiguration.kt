/*
 * Holds the ordered list of sections for the publications hub, each with a type and options such
 * as a sort order. A built-in default list is used unless the app configuration enables OEM mode.
 * In OEM mode the layout is parsed from a bundled raw JSON resource and then cached. Callers read
 * the active layout through pubHubConfiguration or its Java-named getter, and isPromoteLocals
 * looks up one flag in that layout.
 */
package com.evsanor.pressreader.android.publications.model

import app.di2.AppContainer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hola.ipad.stdviewer.R

data class PubHubConfiguration(val items: List<Section>) {
    companion object {
        /**
         * Fixed fallback layout, with its list order kept exactly as written.
         */
        val default =
            PubHubConfiguration(
                listOf(
                    Section(type = Type.CoBrandingBanner),
                    Section(type = Type.Recommended, sort = Sort.Order),
                    Section(type = Type.HotSpot, sort = Sort.Order),
                    Section(type = Type.MyPublications, sort = Sort.Date, showLocalsFirst = true),
                    Section(type = Type.TopNewspapers, sort = Sort.Rate),
                    Section(type = Type.TopMagazines, sort = Sort.Rate),
                    Section(type = Type.Books, sort = Sort.Rate, includeReferrers = true, showMore = true),
                    Section(type = Type.LinkedServices, sort = Sort.Alpha),
                    Section(type = Type.RecentlyRead, sort = Sort.Date),
                    Section(type = Type.CategoryButtons, sort = Sort.Alpha, showTitle = false),
                    Section(type = Type.Categories, sort = Sort.Rate)
                )
            )

        /**
         * The resource is read and parsed on first access only, then reused, so AppContainer must
         * be set up before that first access.
         */
        val oem_home by lazy { parse(AppContainer.instance.appContext.resources.openRawResource(R.raw.home_config).bufferedReader().use { it.readText() }) }
        val oem_explorer by lazy { parse(AppContainer.instance.appContext.resources.openRawResource(R.raw.pubhub_config).bufferedReader().use { it.readText() }) }

        fun isPromoteLocals(type: Type): Boolean {
            // Takes the first section of the given type, and gives false when there is no such
            // section or its promoteLocals is not true.
            return pubHubConfiguration.items.firstOrNull { it.type == type }?.promoteLocals == true
        }

        val pubHubConfiguration: PubHubConfiguration
            get() = when {
                // The flag is checked on every read, while each OEM layout stays cached after it
                // is first loaded.
                AppContainer.instance.appConfiguration.oem.enabled -> oem_explorer
                else -> default
            }

        /** The hub configuration in force: the OEM explorer layout in OEM mode, else the default. */
        @JvmName("currentConfiguration")
        fun getPubHubConfiguration(): PubHubConfiguration = pubHubConfiguration

        // Accepts an empty string, a single section object or an array of sections
        fun parse(json: String): PubHubConfiguration {
            val result: List<Section> = when {
                json.isEmpty() -> emptyList()
                // Only a leading brace picks this branch, so {"type":"books"} gives one Books
                // section, while text that starts with whitespace goes to the list branch.
                json.startsWith("{") -> listOf(Gson().fromJson(json, Section::class.java))
                else -> {
                    val typeToken = object : TypeToken<List<Section>>() {}.type
                    Gson().fromJson(json, typeToken)
                }
            }
            return PubHubConfiguration(result)
        }
    }
}
