/*
 * Handles an error from a translation request. It records a finished-without-result translation
 * state and caches it per article key and language. It then shows a connection error dialog that
 * carries the error's message.
 */
package app.reading.actions;

import android.content.Context;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.dialogs.DialogHelper;
import app.dialogs.Resource;
import translation.Translator;

public final class ErrorDisplayConsumer implements io.reactivex.functions.Consumer {

    public final ArticleDetailsView view;
    public final Translator.Language language;

    public ErrorDisplayConsumer(ArticleDetailsView articleDetailsView, Translator.Language translationLanguage) {
        view = articleDetailsView;
        language = translationLanguage;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        ArticleDetailsView view = this.view;
        // A Success holding FALSE is recorded, not an error Resource. The same instance goes to
        // the view model and to translationStates, keyed by the article key and language code.
        Resource.Success state = new Resource.Success<>(Boolean.FALSE, false);
        view.articleViewModel.setTranslationState(state, view.article);
        view.translationStates.put(new kotlin.Pair<>(view.article.getKey(), language.code), state);
        DialogHelper userNotification = view.getUserNotification();
        Context context = view.getContext();
        String string = view.getContext().getResources().getString(R.string.error_connection);
        String message = error.getMessage();
        userNotification.buildErrorDialog(context, string, message).show();
    }
}
