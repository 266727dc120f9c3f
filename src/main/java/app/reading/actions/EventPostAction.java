/*
 * A Function0 that posts an ArticleLayoutEvent for the held article to the shared EventBus on each
 * invoke and returns null.
 */
package app.reading.actions;

import bus.EventBus;
import events.ArticleLayoutEvent;
import model.Article;

public final class EventPostAction implements kotlin.jvm.functions.Function0 {

    public final Article issue;

    public EventPostAction(Article article) {
        issue = article;
    }

    @Override
    public final Object invoke() {
        EventBus.instance.post(new ArticleLayoutEvent(issue));
        return null;
    }
}
