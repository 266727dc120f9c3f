package app.parsing

import api.ArticlesResponseParser
import com.google.gson.JsonObject
import model.Article

/** Reads one article record of a server answer (the same reading as the articles answers). */
object ArticleParser {
    @JvmStatic
    fun parse(json: JsonObject): Article = ArticlesResponseParser.parseArticle(json)
}
