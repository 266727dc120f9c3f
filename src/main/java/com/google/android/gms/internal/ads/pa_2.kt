package com.google.android.gms.internal.ads

import org.json.JSONObject

/**
 * APP'S OWN class (R8 moved it into this package): the parameters of a full-text article search.
 * c holds them as the JSON object the advanced-search page reads and writes (toString() is what
 * the page is given; its answer is copied back key by key); the query text is under "text".
 */
class pa_2(text: String?) {

    /** The R8 form of the call with its default arguments; the mask only marked which ones. */
    constructor(text: String?, defaultsMask: Int) : this(text)

    @JvmField
    val c: JSONObject = JSONObject().put("text", text ?: "")

    /** The query text. */
    fun b(): String = c.optString("text", "")

    /** The query text (b()). */
    val text: String
        get() = b()

    /** The option under key (author, languages, countries, start, stop, hideSimilar, date...), or "". */
    fun a(key: String): String = c.optString(key, "")

    override fun toString(): String = c.toString()
}
