package ls

import java.net.URLDecoder

/** Reads the parameters of a page's command address ("...?cmd=share&tokens=..."): name to decoded value. */
object QueryParser {
    /**
     * The query's parameters in order; without a "?" the whole text is read as the query. A name
     * without "=" gets an empty value; a repeated name keeps its last value.
     */
    @JvmStatic
    fun parse(url: String): HashMap<String, String> {
        val query = url.substringAfter('?', url).substringBefore('#')
        val result = LinkedHashMap<String, String>()
        for (part in query.split('&')) {
            if (part.isEmpty()) continue
            val name = URLDecoder.decode(part.substringBefore('='), "UTF-8")
            val value = if (part.contains('=')) URLDecoder.decode(part.substringAfter('='), "UTF-8") else ""
            result[name] = value
        }
        return result
    }
}
