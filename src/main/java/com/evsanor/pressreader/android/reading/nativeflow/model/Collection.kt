package com.evsanor.pressreader.android.reading.nativeflow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A collection of articles (a user's bookmark collection, a news-feed collection or the feeds
 * section), passed between screens as a Parcelable argument. Made empty and filled in place, read
 * from the server's JSON, or made for a section kind with its title.
 */
class Collection() : Parcelable {
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var slug: String? = null
    var type: Int = 0
    var order: Int = 0
    var designPack: Int = 0

    /** Whether others may see the collection (a reader's collection made public). */
    var isPublic: Boolean = false

    /** The row of a collection kept on the device only; -1 for one the server holds. */
    var localId: Long = -1L

    /** The section kind this collection stands for, when it is not a server collection. */
    var kind: Type? = null

    /** Reads a collection item of the server's collections list (keys in camel or Pascal case). */
    constructor(json: JsonObject) : this() {
        id = json.string("id")
        name = json.string("name")
        title = json.string("title")
        slug = json.string("slug")
        type = json.int("type")
        order = json.int("order")
        designPack = json.int("designPack")
        isPublic = json.value("isPublic")?.asBoolean ?: false
    }

    /** A collection standing for a section of the given kind, shown under [name]. */
    constructor(kind: Type, name: String) : this() {
        this.kind = kind
        this.name = name
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        title = parcel.readString()
        slug = parcel.readString()
        type = parcel.readInt()
        order = parcel.readInt()
        designPack = parcel.readInt()
        isPublic = parcel.readInt() != 0
        localId = parcel.readLong()
        kind = parcel.readString()?.let { Type.valueOf(it) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(title)
        dest.writeString(slug)
        dest.writeInt(type)
        dest.writeInt(order)
        dest.writeInt(designPack)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeLong(localId)
        dest.writeString(kind?.name)
    }

    override fun describeContents(): Int = 0

    /** Kinds of sections shown as collections (the home screen's feeds tab). */
    enum class Type {
        FEEDS
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Collection> = object : Parcelable.Creator<Collection> {
            override fun createFromParcel(source: Parcel): Collection = Collection(source)
            override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)
        }

        private fun JsonObject.value(key: String): JsonElement? =
            (get(key) ?: get(key.replaceFirstChar { it.uppercaseChar() }))?.takeIf { !it.isJsonNull }

        private fun JsonObject.string(key: String): String? = value(key)?.asString

        private fun JsonObject.int(key: String): Int = value(key)?.asInt ?: 0
    }
}
