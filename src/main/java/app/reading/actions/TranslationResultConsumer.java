/*
 * Applies a translated Article to an ArticleDetailsView. The translation replaces view.article but
 * keeps the previous sourceUrl. Its image titles and captions are moved onto copies of the
 * original images, so the view keeps the original image data with translated text. The view is
 * then rebound, the "translated into" label is set, and a successful translation state is recorded
 * in the view model and in translationStates, the same cache ErrorDisplayConsumer writes on
 * failure.
 */
package app.reading.actions;

import android.text.TextUtils;
import android.widget.TextView;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.ArrayList;
import java.util.Locale;

import app.dialogs.Resource;
import model.Article;
import model.ArticleImage;
import events.PreviewEventHandler;
import translation.Translator;

public final class TranslationResultConsumer implements io.reactivex.functions.Consumer {

    public final ArticleDetailsView view;
    public final Translator.Language language;

    public TranslationResultConsumer(ArticleDetailsView articleDetailsView, Translator.Language translationLanguage) {
        view = articleDetailsView;
        language = translationLanguage;
    }

    @Override
    public final void accept(Object obj) {
        Article translated = (Article) obj;
        ArticleDetailsView view = this.view;
        // sourceUrl is read from the previous article before view.article is replaced.
        translated.sourceUrl = view.article.sourceUrl;
        view.article = translated;
        ArrayList list = new ArrayList<>();
        // Each translated image is matched to the main image by id and to every original image by
        // url.
        for (ArticleImage image : (ArrayList<ArticleImage>) view.article.getImages()) {
            ArticleImage mainImage = view.mainImage;
            // On a match, view.mainImage is replaced by a copy with the translated title and
            // caption, and the image is reloaded at the current maximum width.
            if (mainImage != null && image.id == mainImage.id) {
                ArticleImage translatedMainImage = new ArticleImage(mainImage);
                translatedMainImage.title = image.title;
                translatedMainImage.caption = image.caption;
                view.mainImage = translatedMainImage;
                view.loadMainImage(view.getImageMaxWidth());
            }
            ArrayList originalImages = view.originalImages;
            if (originalImages != null) {
                // Copy the translated texts onto the original image with the same url
                for (ArticleImage original : (ArrayList<ArticleImage>) originalImages) {
                    String url = original.getUrl();
                    String translatedUrl = image.getUrl();
                    // Both urls empty counts as a match, or both equal ignoring case; an empty url
                    // never matches a non-empty one, so "A.jpg" matches "a.jpg". Every matching
                    // pair adds one copy.
                    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(translatedUrl) || !TextUtils.isEmpty(url) && url.equalsIgnoreCase(translatedUrl)) {
                        ArticleImage copy = new ArticleImage(original);
                        copy.title = image.title;
                        copy.caption = image.caption;
                        list.add(copy);
                    }
                }
            }
        }
        // Without any url match, index pairing is used only if originalImages exists and has the
        // same size. For example, 3 against 3 pairs by index, while 3 against 2 keeps the
        // translated images as they are.
        if (list.isEmpty()) {
            if (view.originalImages != null && view.article.getImages().size() == view.originalImages.size()) {
                // Fall back to matching the images by position
                for (int i = 0; i < view.article.getImages().size(); i++) {
                    ArticleImage image = (ArticleImage) view.article.getImages().get(i);
                    ArticleImage copy = new ArticleImage((ArticleImage) view.originalImages.get(i));
                    copy.title = image.title;
                    copy.caption = image.caption;
                    list.add(copy);
                }
            } else {
                list.addAll(view.article.getImages());
            }
        }
        Article article = view.article;
        article.images = list;
        view.images = article.getImages();
        // Clearing originalImages means a later translation result skips both kinds of matching
        // and keeps its own images.
        view.originalImages = null;
        view.bindHeader();
        view.bindArticleText();
        ArrayList images = view.images;
        ArticleImage mainImage = view.mainImage;
        PreviewEventHandler previewEventHandler = view.previewEventHandler;
        int imageMaxWidth = view.getImageMaxWidth();
        view.imageGallery.setImages(images, mainImage, previewEventHandler, imageMaxWidth);
        view.bindFooter();
        // list is the object assigned to article.images, so the main image ends up first there
        // only after the gallery and footer have already been bound.
        ArticleImage currentMainImage = view.mainImage;
        if (currentMainImage != null) {
            list.add(0, currentMainImage);
        }
        Translator.Language language = this.language;
        // The language is named in the device's default locale; for example, code "fr" shows
        // "French" on an English device.
        String string = view.getContext()
                .getString(R.string.translated_into, new Locale(language.code).getDisplayLanguage(Locale.getDefault()));
        ((TextView) view.findViewById(R.id.tv_translated_into)).setText(string);
        // A Success holding TRUE is recorded here, where ErrorDisplayConsumer records FALSE. The
        // key uses the translated article's getKey() and the language code.
        Resource.Success state = new Resource.Success<>(Boolean.TRUE, false);
        view.articleViewModel.setTranslationState(state, view.article);
        view.translationStates.put(new kotlin.Pair<>(view.article.getKey(), language.code), state);
    }
}
