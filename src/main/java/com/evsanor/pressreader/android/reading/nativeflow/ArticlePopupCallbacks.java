/*
 * Passes popup events on to ArticlePopupPresenter. Most overrides forward the article they receive
 * to the presenter's host; e shares the article bound at construction, k opens an article in the
 * reader, and c ignores its input.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import androidx.fragment.app.x0_2;

import com.google.android.gms.internal.ads.pa_2;

import model.Article;

import app.reading.actions.ReadingSection;

public final class ArticlePopupCallbacks extends x0_2 {
    public final ArticlePopupPresenter presenter;

    public final Article article;

    @Override
    public final void c(String str, String str2) {
    }

    public ArticlePopupCallbacks(ArticlePopupPresenter presenter, Article article) {
        super();
        this.presenter = presenter;
        this.article = article;
    }

    @Override
    public final void e() {
        this.presenter.shareArticle(this.article);
    }

    @Override
    public final void f(Article article) {
        this.presenter.host.onArticleLiked(article);
    }

    @Override
    public final void h(Article article) {
        this.presenter.host.onArticleShared(article);
    }

    @Override
    public final void k(Article article) {
        ArticlePopupPresenter presenter = this.presenter;
        // spm is true only when the host's popup section is ReadingSection.TextView.
        presenter.openInReader(article, null, presenter.host.getPopupCallbacks() == ReadingSection.TextView);
    }

    @Override
    public final void l(View v, Article article) {
        this.presenter.host.onArticleViewClick(v, article);
    }

    @Override
    public final void i(int code, String msg) {
        // The code is dropped; only the message reaches the host.
        this.presenter.host.onError(msg);
    }

    @Override
    public final void j(pa_2 nativeAd) {
        this.presenter.host.onAdLoaded(nativeAd);
    }
}
