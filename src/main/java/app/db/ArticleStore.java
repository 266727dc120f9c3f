package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.dialogs.Presenter;
import app.library.MyLibraryItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.Article;
import utils.ArticleJson;

/**
 * The articles of downloaded issues, kept in issue_articles as JSON (cid, article_id, article_json)
 * so that DownloadedArticlesReader can read them back per issue.
 */
public final class ArticleStore {
    public final Presenter databaseHelper;

    public ArticleStore(Presenter databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Stores each article object of one layout page under the item's cid, keyed by its "Id".
     * Elements that are not objects are skipped; nothing is written without a database.
     */
    public void saveArticles(MyLibraryItem item, JsonArray articles) {
        SQLiteDatabase database = databaseHelper.getDatabase();
        if (database == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (JsonElement element : articles) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject article = element.getAsJsonObject();
                ContentValues values = new ContentValues();
                values.put("cid", item.getCid());
                values.put("article_id", article.has("Id") && !article.get("Id").isJsonNull() ? article.get("Id").getAsString() : null);
                values.put("article_json", article.toString());
                database.insert("issue_articles", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces the stored JSON of a downloaded article (by its id) with the article as loaded now.
     * An article that is not stored, or one without its issue and page, leaves the rows as they are.
     */
    public void update(Article article) {
        SQLiteDatabase database = databaseHelper.getDatabase();
        if (database == null || article.issue == null || article.documentPage == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("article_json", ArticleJson.toJson(article).toString());
        database.update("issue_articles", values, "article_id=?", new String[]{article.id});
    }
}
