/*
 * Callable that turns typed text into an FTS prefix query over the suggestions table and returns
 * up to ten distinct terms. Punctuation is stripped and each word gets a trailing star. snippet()
 * returns the matching words, which are cleaned again and de-duplicated ignoring case. If the
 * rewritten query is shorter than three characters, an empty list is returned.
 */
package app.search2;

import android.database.Cursor;
import android.text.TextUtils;

import app.api.SearchRequests;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SuggestionLoader implements Callable<ArrayList<SearchRequests.SearchTerm>> {

    public final int limit;

    public final SearchDatabase database;

    public final String text;

    public SuggestionLoader(SearchDatabase database, String text) {
        this.database = database;
        this.text = text;
        this.limit = 10;
    }

    @Override
    public ArrayList<SearchRequests.SearchTerm> call() {
        SearchDatabase database = this.database;
        String query = this.text;
        // The trailing space is checked before cleanup, because trim() below removes it.
        boolean hasEndSpace = query != null && query.length() > 0 && query.charAt(query.length() - 1) == ' ';
        // Keeps only word characters and whitespace, then collapses runs of whitespace. For
        // example, "new-york  times!" becomes "newyork times".
        String suggestQuery = query.replaceAll("[^\\w\\d\\s]", "");
        suggestQuery = suggestQuery.replaceAll("\\s+", " ").trim();
        String[] parts = suggestQuery.split("\\s");
        int length = parts.length;
        StringBuilder sb = new StringBuilder();
        // Each word becomes a prefix term: "new yo" gives "new* yo*", with length 2 as the snippet
        // token count.
        for (int i = 0; i < length; ++i) {
            sb.append(parts[i]);
            sb.append("*");
            if (i < length - 1) {
                sb.append(" ");
            }
        }
        if (hasEndSpace) {
            // one more snippet token when the text ends with a space
            length++;
        }
        suggestQuery = sb.toString();
        ArrayList<SearchRequests.SearchTerm> suggestions = new ArrayList<>();
        // The test is on the rewritten query including stars. So "a" gives "a*" (2 characters) and
        // no lookup, while "ab" gives "ab*" and runs. Empty input gives "*" and also returns
        // nothing.
        if (suggestQuery.length() >= 3) {
            // snippet with empty markers and ellipsis, and column -1 for any column, returns about
            // length tokens around the match as plain words. The query string has no escaping, but
            // the cleanup above has already removed every quote.
            String sql = androidx.car.app.a_2.a(new StringBuilder("SELECT DISTINCT (snippet(suggestions,'','','', -1, ")
                    .append(length).append(")) AS term FROM suggestions WHERE suggestions MATCH '").append(suggestQuery)
                    .append("' LIMIT "), limit, ";");
            Set<String> added = new HashSet<>();
            Cursor cursor = database.database.rawQuery(sql, null);
            try {
            while (cursor.moveToNext()) {
                String searchTerm = cursor.getString(0);
                // Snippets are cleaned the same way as the input. The lowercase key in added drops
                // case variants: Times and times give one suggestion, the first one read.
                searchTerm = searchTerm.replaceAll("[^\\w\\d\\s]", "");
                searchTerm = searchTerm.replaceAll("\\s+", " ").trim();
                if (!TextUtils.isEmpty(searchTerm) && !added.contains(searchTerm.toLowerCase())) {
                    added.add(searchTerm.toLowerCase());
                    suggestions.add(new SearchRequests.SearchTerm(searchTerm));
                }
            }
            } finally {
                cursor.close();
            }
        }
        return suggestions;
    }
}
