/*
 * Owns the SQLite full-text search store. On construction it creates any missing virtual table
 * among four: the article index, the suggestion words, the search history, and an FTS4AUX view of
 * the suggestions terms. indexIssue walks an issue's pages and indexArticle writes each article to
 * full_text_search and its title and text to suggestions under the same docid. removeIssueIndex
 * deletes both sets of rows. queryRows turns raw query results into maps of column name to string.
 * The indexing and removal methods log errors instead of throwing; the constructor does not catch.
 */
package app.search2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dialogs.Presenter;
import app.library.MyLibraryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.logging.Logger;

import model.Article;
import model.DocumentPage;
import model.Issue;
import model.TextLayout;

public final class SearchDatabase {

    /**
     * Other classes in this package, such as HistorySaver, ClearHistoryTask and SuggestionLoader,
     * also run SQL on this handle directly.
     */
    public final SQLiteDatabase database;

    public SearchDatabase(Presenter help) {
        this.database = help.getDatabase();
        Set<String> tables = new HashSet<>();
        // Table names are read from sqlite_master with no row limit (-1). Each CREATE then runs
        // only when its table is missing, so building this class again does not fail on tables
        // that already exist.
        ArrayList<HashMap<String, String>> rows = queryRows(-1, "SELECT name FROM sqlite_master WHERE type = 'table'");
        for (HashMap<String, String> row : rows) {
            tables.add(row.get("name"));
        }
        if (!tables.contains("full_text_search")) {
            // The porter tokenizer stems words, so a search for running can also match run.
            database.execSQL("CREATE VIRTUAL TABLE full_text_search USING FTS4 " +
                    "(issue_id TEXT NOT NULL," +
                    "issue_title TEXT NOT NULL," +
                    "issue_publish_date TEXT NOT NULL," +
                    "language_code TEXT," +
                    "article_id TEXT NOT NULL," +
                    "article_title TEXT," +
                    "article_subtitle TEXT," +
                    "article_annotation TEXT," +
                    "article_text TEXT, " +
                    "tokenize=porter);");
        }

        if (!tables.contains("suggestions")) {
            // Suggestions use the simple tokenizer, so terms keep their unstemmed form, and
            // snippet() in SuggestionLoader returns them as suggestion text.
            database.execSQL("CREATE VIRTUAL TABLE suggestions USING FTS4 " +
                    "(article_title TEXT," +
                    "article_text TEXT, " +
                    "tokenize=simple);");
        }
        if (!tables.contains("full_text_search_history")) {
            database.execSQL("CREATE VIRTUAL TABLE full_text_search_history USING FTS4 " +
                    "(history_text TEXT, history_time LONG);");
        }
        if (!tables.contains("full_text_search_index")) {
            // FTS4AUX gives a read-only view of the terms in the suggestions table and their
            // counts.
            database.execSQL("CREATE VIRTUAL TABLE full_text_search_index USING FTS4AUX (suggestions);");
        }
    }

    /**
     * Doubles each single quote so the text can sit inside a SQL string literal; for example, it's
     * becomes it''s.
     */
    public static String escapeSql(String text) {
        return text.replace("'", "''");
    }

    public void removeIssueIndex(MyLibraryItem item) {
        SQLiteDatabase database = this.database;
        try {
            // delete suggestion terms
            String issueId = String.valueOf(item.getIssueId());
            // Each suggestions row shares the docid of its full_text_search row, because
            // indexArticle inserts it with last_insert_rowid(). That is why suggestions are
            // deleted first, while their docids can still be found here.
            Cursor cursor = database.rawQuery("SELECT docid from full_text_search WHERE issue_id LIKE ?", new String[]{issueId});
            try {
                while (cursor.moveToNext()) {
                    database.execSQL("DELETE FROM suggestions WHERE docid = " + cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
            // delete the issue's rows from the full text table
            database.execSQL("DELETE FROM full_text_search WHERE issue_id LIKE ?", new Object[]{issueId});
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    /** A library item was deleted (files and thumbnails gone): its issue leaves the search index. */
    public void schedule(MyLibraryItem item) {
        removeIssueIndex(item);
    }

    public void indexIssue(MyLibraryItem item) {
        try {
            Issue issue = Issue.fromLibraryItem(item);
            ArrayList<String> articlesIndexed = new ArrayList<>();
            // The page count is read once from getPages(false), and pages are then fetched by
            // index. Null pages and pages without articles are skipped.
            for (int i = 0, pages = issue.getPages(false).size(); i < pages; ++i) {
                DocumentPage page = issue.getPage(i);
                if (page == null || page.articles == null) {
                    continue;
                }
                for (int j = 0, articlesCount = page.articles.size(); j < articlesCount; ++j) {
                    Article article = page.articles.get(j);
                    // articlesIndexed holds the ids returned by getSubArticles. An article whose
                    // id is already there is skipped, so an article covered by an earlier one is
                    // not indexed again.
                    if (article == null || articlesIndexed.contains(article.getId())) {
                        continue;
                    }
                    for (Article subArticle : article.getSubArticles(true, true)) {
                        String subId = subArticle.getId();
                        if (!articlesIndexed.contains(subId)) {
                            articlesIndexed.add(subId);
                        }
                    }

                    // Only the outer article is indexed here; its sub-article ids are only
                    // recorded, so that later pages skip them.
                    indexArticle(article);
                }
            }
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    public void indexArticle(Article article) {
        SQLiteDatabase database = this.database;
        StringBuilder articleText = new StringBuilder();
        ArrayList<String> paragraphText;
        try {
            // If the text cannot be read, the article is skipped and nothing is written to either
            // table.
            paragraphText = article.getText(true, true, false);
        } catch (Throwable t) {
            Logger.logError(t);
            return;
        }

        for (String text : paragraphText) {
            articleText.append(text);
        }

        String issueId = article.target.getIssueId();
        TextLayout title = article.getTitle(true);
        TextLayout subtitle = article.subtitle;
        TextLayout annotation = article.getAnnotation();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            // insert record to index article title, subtitle, text...
            String sql = "REPLACE INTO full_text_search" +
                    "(issue_id, issue_title, issue_publish_date, language_code, article_id, article_title, article_subtitle, article_annotation, article_text) " +
                    "VALUES" +
                    "(?, ?, ?, ?, ?, ?, ?, ?, ?);";
            String issueTitle = article.target.getTitle();
            // A null issue title throws here, so the catch below logs it and neither row is
            // written.
            if (issueTitle == null) {
                throw new NullPointerException();
            }
            // A missing title, subtitle or annotation is stored as an empty string, not null.
            String titleText = title == null ? "" : title.text;
            String subtitleText = subtitle == null ? "" : subtitle.text;
            String annotationText = annotation == null ? "" : annotation.text;
            database.execSQL(sql, new Object[]{
                    String.valueOf(issueId),
                    issueTitle,
                    dateFormat.format(article.target.getDate()),
                    String.valueOf(article.target.getLanguageCode()),
                    String.valueOf(article.articleId),
                    titleText,
                    subtitleText,
                    annotationText,
                    articleText.toString()});

            // insert title, text into suggestions table
            sql = "REPLACE INTO suggestions(docid, article_title, article_text) VALUES(last_insert_rowid(), ?, ?);";

            // last_insert_rowid() is the rowid just given to the full_text_search row, so the
            // suggestion takes the same docid. No other insert may run between these two
            // statements, or removeIssueIndex could no longer pair the rows.
            database.execSQL(sql, new Object[]{titleText, articleText.toString()});
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    /**
     * Runs sql with no bind arguments and returns at most limit rows, or all rows when limit is
     * zero or negative. Each row is a map from column name to text. SQL NULL becomes the string
     * "null", integers and floats become their decimal form, and a BLOB column throws.
     */
    public ArrayList<HashMap<String, String>> queryRows(int limit, String sql) {
        SQLiteDatabase database = this.database;
        Cursor cursor = database.rawQuery(sql, null);
        try {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        String[] columns = cursor.getColumnNames();
        // The limit is tested before moveToNext, so no extra row is read: with limit 5 and 8
        // result rows, the loop stops after 5.
        while ((limit <= 0 || limit > rows.size()) && cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>(columns.length);
            for (int i = 0; i < columns.length; ++i) {
                String name = columns[i];
                String value;
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_NULL:
                        value = "null";
                        break;

                    case Cursor.FIELD_TYPE_FLOAT:
                        value = String.valueOf(cursor.getFloat(i));
                        break;

                    case Cursor.FIELD_TYPE_INTEGER:
                        value = String.valueOf(cursor.getInt(i));
                        break;

                    case Cursor.FIELD_TYPE_STRING:
                        value = cursor.getString(i);
                        break;

                    default:
                        throw new RuntimeException("Conversion not supported (" + cursor.getType(i) + ")");
                }
                row.put(name, value);
            }
            rows.add(row);
        }
        return rows;
        } finally {
            // The cursor is closed in finally, also when a BLOB column throws.
            cursor.close();
        }
    }
}
