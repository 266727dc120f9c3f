package com.evsanor.pressreader.android.reading.nativeflow.model

import android.os.Parcel
import android.os.Parcelable
import articles.SectionData
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A section of the home feed (the "section" object of a feed item): the feed items that follow
 * one another under the same section form it, with a header and a title shown by the list. Two
 * sections are the same when id and type match, which is how paging finds where a section ends.
 */
class HomeFeedSection(@JvmField var id: String) : Parcelable {
    /** The section's key (its style: icon and colour). */
    @JvmField var key: String? = null
    @JvmField var title: String? = null
    /** The kind of section; 7, 6, 4 and 0 are closed by a header item. */
    @JvmField var type: Int = 0
    /** Language and country of the section's content, e.g. "fr-CA". */
    @JvmField var locale: String? = null
    /** How many items the section holds, when the server says. */
    @JvmField var size: Int? = null
    /** The value searched for in a publication's section (type 7). */
    @JvmField var sectionValue: String? = null
    /** The line under the section's title, when the server gives one. */
    @JvmField var subtitle: String? = null
    /** The category a category section (type 6) shows, e.g. "Sports": picks its icon and colour. */
    @JvmField var category: String? = null

    /** Reads the "section" object of a feed item (keys in camel or Pascal case). */
    constructor(json: JsonObject) : this(json.string("id") ?: "") {
        key = json.string("key")
        title = json.string("title")
        type = json.value("type")?.asInt ?: 0
        locale = json.string("locale")
        size = json.value("size")?.asInt
        sectionValue = json.string("value")
        subtitle = json.string("subtitle")
        category = json.string("category")
    }

    /** The section of an article's tag (a tag tapped in an article): its id, name and kind. */
    constructor(section: SectionData?) : this(section?.id ?: "") {
        title = section?.name
        type = section?.type ?: 0
    }

    /** The section of an interest picked in the search's results: a category section (type 6) of that interest. */
    constructor(params: rj.SectionParams) : this(params.id ?: "") {
        title = params.name
        category = params.id
        type = 6
    }

    private constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
        key = parcel.readString()
        title = parcel.readString()
        type = parcel.readInt()
        locale = parcel.readString()
        size = parcel.readValue(Int::class.java.classLoader) as Int?
        sectionValue = parcel.readString()
        subtitle = parcel.readString()
        category = parcel.readString()
    }

    /** Whether a title item is shown for the section. */
    fun hasTitle(): Boolean = !title.isNullOrEmpty()

    override fun equals(other: Any?): Boolean =
        other is HomeFeedSection && other.id == id && other.type == type

    override fun hashCode(): Int = id.hashCode() * 31 + type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(locale)
        dest.writeValue(size)
        dest.writeString(sectionValue)
        dest.writeString(subtitle)
        dest.writeString(category)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeFeedSection> = object : Parcelable.Creator<HomeFeedSection> {
            override fun createFromParcel(source: Parcel): HomeFeedSection = HomeFeedSection(source)
            override fun newArray(size: Int): Array<HomeFeedSection?> = arrayOfNulls(size)
        }

        private fun JsonObject.value(key: String): JsonElement? =
            (get(key) ?: get(key.replaceFirstChar { it.uppercaseChar() }))?.takeIf { !it.isJsonNull }

        private fun JsonObject.string(key: String): String? = value(key)?.asString
    }
}
