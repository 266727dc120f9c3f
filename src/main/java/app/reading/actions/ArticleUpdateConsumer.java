/*
 * Merges a freshly loaded Article into the one an ArticleDetailsView already shows, then rebinds
 * the view. Fields are copied onto the existing view.article object rather than replacing it, so
 * every holder of that reference sees the new content. After the copy, the header, text, toolbar,
 * image gallery and footer are refreshed, the repository receives the loaded article, and the view
 * model is given the merged one.
 */
package app.reading.actions;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.ArrayList;

import app.di2.AppContainer;
import model.Article;
import model.ArticleImage;
import events.PreviewEventHandler;
import reading.ArticleToolbar;

public final class ArticleUpdateConsumer implements io.reactivex.functions.Consumer {

    public final ArticleDetailsView view;
    /**
     * When true, the image gallery is rebuilt even if the view reports its images as already
     * loaded.
     */
    public final boolean forceRefresh;

    public ArticleUpdateConsumer(ArticleDetailsView articleDetailsView, boolean refresh) {
        view = articleDetailsView;
        forceRefresh = refresh;
    }

    @Override
    public final void accept(Object obj) {
        Article loaded = (Article) obj;
        ArticleDetailsView view = this.view;
        view.isLoading = false;
        Article article = view.article;
        article.readingProgress = 0.0F;
        article.title = loaded.title;
        article.subtitle = loaded.subtitle;
        article.byline = loaded.byline;
        article.blocks = loaded.blocks;
        article.summary = loaded.summary;
        article.section = loaded.section;
        article.page = loaded.page;
        article.images = loaded.images;
        article.publishedDate = loaded.publishedDate;
        article.links = loaded.links;
        article.tags = loaded.tags;
        article.audio = loaded.audio;
        article.access = loaded.access;
        article.origin = loaded.origin;
        // shareUrl and sourceUrl keep their old values when the loaded value is null or empty, so
        // a response without links does not erase known ones; every other field is overwritten,
        // even with null.
        if (!TextUtils.isEmpty(loaded.shareUrl)) {
            article.shareUrl = loaded.shareUrl;
        }
        if (!TextUtils.isEmpty(loaded.sourceUrl)) {
            article.sourceUrl = loaded.sourceUrl;
        }
        article.rating = loaded.rating;
        view.bindArticle(view.article, view.mainImage);
        view.loadMainImage(view.getImageMaxWidth());
        view.bindHeader();
        view.bindArticleText();
        ArticleToolbar toolbar = view.toolbar;
        if (toolbar != null) {
            toolbar.refresh();
        }
        if (!view.isImagesLoaded() || forceRefresh) {
            ArrayList images = view.images;
            ArticleImage mainImage = view.mainImage;
            PreviewEventHandler previewEventHandler = view.previewEventHandler;
            int imageMaxWidth = view.getImageMaxWidth();
            view.imageGallery.setImages(images, mainImage, previewEventHandler, imageMaxWidth);
        }
        // The repository gets the loaded object itself, not the merged view.article.
        AppContainer.getInstance().articleRepository.get().update(loaded);
        view.articleViewModel.setArticle(view.article);
        view.bindFooter();
    }
}
