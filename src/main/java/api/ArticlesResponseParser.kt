/*
 * Finds the article array and turns each object entry into an Article through parseArticle.
 * parseArticle reads every field through string, which tries the PascalCase key before the
 * camelCase one. Because parseArticle sits in the companion with JvmStatic, Java callers can parse
 * a single article object without making a parser.
 */
package api

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import model.Article
import model.TextLayout

/**
 * Reads an articles answer (v1/articles: an array of articles, or an object holding it under
 * Articles/articles/items) into articles; entries that are not objects are skipped.
 */
class ArticlesResponseParser : io.reactivex.functions.Function<JsonElement, List<Article>> {
    override fun apply(json: JsonElement): List<Article> {
        // Keys are tried in order, so an object holding both "Articles" and "items" arrays gives
        // "Articles". A primitive or null answer, or an object with none of the keys, returns an
        // empty list.
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject -> listOf("Articles", "articles", "items")
                .firstOrNull { json.asJsonObject.get(it)?.isJsonArray == true }
                ?.let { json.asJsonObject.getAsJsonArray(it) }
            else -> null
        } ?: return emptyList()
        return array.filter { it.isJsonObject }.map { parseArticle(it.asJsonObject) }
    }

    companion object {
        /** One article from its JSON (PascalCase or camelCase keys). */
        @JvmStatic
        fun parseArticle(json: JsonObject): Article {
            val article = Article()
            article.id = string(json, "Id", "id")
            // If only Id is sent, articleId and key both take its value. Without Id either, all
            // three stay null.
            article.articleId = string(json, "ArticleId", "articleId") ?: article.id
            article.key = string(json, "Key", "key") ?: article.id
            article.language = string(json, "Language", "language")
            article.title = string(json, "Title", "title")?.let { TextLayout(it) }
            article.subtitle = string(json, "Subtitle", "subtitle")?.let { TextLayout(it) }
            article.annotation = string(json, "Annotation", "annotation")?.let { TextLayout(it) }
            article.summary = string(json, "Summary", "summary")?.let { TextLayout(it) }
            val blocks = json.get("Blocks") ?: json.get("blocks")
            if (blocks != null && blocks.isJsonArray) {
                blocks.asJsonArray.forEach { block ->
                    val text = if (block.isJsonObject) string(block.asJsonObject, "Text", "text") else block.asString
                    if (text != null) article.paragraphs.add(TextLayout(text))
                }
            }
            // The articles this one links to; the feed loads them into its related articles.
            val links = json.get("Links") ?: json.get("links")
            // relatedArticles becomes an empty list only when Links holds at least one entry, even
            // if no entry yields an id. An empty or missing Links leaves it as Article() made it.
            if (links != null && links.isJsonArray && links.asJsonArray.size() > 0) {
                links.asJsonArray.forEach { link ->
                    val id = if (link.isJsonObject) string(link.asJsonObject, "Id", "id") else link.asString
                    if (id != null) article.links.add(Article.Link(id))
                }
                article.relatedArticles = ArrayList()
            }
            return article
        }

        /**
         * Takes the first name whose value is a non-null primitive, so a number comes back as
         * text, e.g. {"Id": 42} gives "42". An object under "Id" falls through to "id".
         */
        private fun string(json: JsonObject, vararg names: String): String? =
            names.firstOrNull { json.has(it) && !json.get(it).isJsonNull && json.get(it).isJsonPrimitive }
                ?.let { json.get(it).asString }
    }
}
