package app.newsstand

/** Where a plastic bag sits on the newsstand: the number the server gives, else the default. */
object NewstandPosition {
    @JvmStatic
    fun fromValue(default: Int, value: String?): Int = value?.trim()?.toIntOrNull() ?: default
}
