package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * One section of the publications hub as the hub configuration describes it: what it shows
 * (type, cidFilter), in which order (sort, and subConfig.sort for the sections it splits into),
 * how (mode, title or the string resource key title_res_key, the show-more (see all), new and standout
 * marks) and the local-first options.
 */
data class Section(
    @SerializedName("type") val type: Type = Type.All,
    @SerializedName("sort") val sort: Sort = Sort.Rate,
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_res_key") val title_res_key: String? = null,
    @SerializedName("show_title") val showTitle: Boolean = true,
    @SerializedName("show_more") val showMore: Boolean = false,
    @SerializedName("new") val new: Boolean = false,
    @SerializedName("standout") val standout: Boolean = false,
    @SerializedName("mode") val mode: Mode = Mode.Carousel,
    @SerializedName("cid_filter") val cidFilter: CidFilter? = null,
    @SerializedName("combined") val isCombined: Boolean = false,
    @SerializedName("include_referrers") val includeReferrers: Boolean = false,
    @SerializedName("show_locals_first") val showLocalsFirst: Boolean = false,
    @SerializedName("promote_locals") val promoteLocals: Boolean = false,
    @SerializedName("sub_config") val subConfig: SubConfig? = null,
) {
    /**
     * The hub reads the show-title flag under its configuration name.
     */
    val show_title: Boolean
        get() = showTitle

    /**
     * The show-more flag, as the hub reads it: the section's header offers "see all".
     */
    val seeAll: Boolean
        get() = showMore

    /**
     * Settings of the sections a section splits into (one per category).
     */
    data class SubConfig(@SerializedName("sort") val sort: Sort? = null)
}
