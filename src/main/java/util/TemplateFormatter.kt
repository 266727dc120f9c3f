package util

/** Fills a text template: each key of values (a placeholder such as "{price}") is replaced by its value. */
object TemplateFormatter {

    /** The template with every placeholder replaced; a null value leaves an empty string. */
    @JvmStatic
    fun format(template: String, values: Map<*, *>): String {
        var result = template
        for ((key, value) in values) {
            if (key == null) continue
            result = result.replace(key.toString(), value?.toString() ?: "")
        }
        return result
    }
}
