/*
 * Kinds of hub section that Gson reads by the names given in SerializedName, so JSON config must
 * use those names and not the Kotlin ones.
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("all")
    All,
    @SerializedName("today_editions")
    TodayEditions,
    @SerializedName("co_branding_banner")
    CoBrandingBanner,
    @SerializedName("recommended")
    Recommended,
    /**
     * In JSON this is written as filter.
     */
    @SerializedName("filter")
    CommonFilterButtons,
    @SerializedName("categories")
    Categories,
    @SerializedName("category_buttons")
    CategoryButtons,
    /**
     * The JSON name here is favorites, not the Kotlin name.
     */
    @SerializedName("favorites")
    MyPublications,
    @SerializedName("downloaded")
    MyDownloaded,
    @SerializedName("latest_issues")
    LatestIssues,
    @SerializedName("linked_services")
    LinkedServices,
    @SerializedName("recently_read")
    RecentlyRead,
    @SerializedName("top_magazines")
    TopMagazines,
    @SerializedName("top_newspapers")
    TopNewspapers,
    @SerializedName("books")
    Books,
    @SerializedName("hotspot")
    HotSpot
}
