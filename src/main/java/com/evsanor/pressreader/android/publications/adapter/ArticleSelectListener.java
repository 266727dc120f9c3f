/*
 * Callback that receives the ResultFilter.Kind of a selected article.
 */
package com.evsanor.pressreader.android.publications.adapter;

public interface ArticleSelectListener {
    void onArticleSelected(ResultFilter.Kind kind);
}
