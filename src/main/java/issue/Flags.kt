package issue

/** A queue file's boolean element: "true" (any case) or "1". */
internal fun parseFlag(body: String?): Boolean {
    val text = body?.trim() ?: return false
    return text.equals("true", ignoreCase = true) || text == "1"
}
