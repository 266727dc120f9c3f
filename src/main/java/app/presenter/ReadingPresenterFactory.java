/*
 * ArticleListenerDelegate subclass that only passes the given ArticleListener to its superclass
 * constructor and adds no behavior.
 */
package app.presenter;

import articleactions.ArticleListener;
import articleactions.ArticleListenerDelegate;

public final class ReadingPresenterFactory extends ArticleListenerDelegate {

    public ReadingPresenterFactory(ArticleListener article) {
        super(article);
    }
}
