/*
 * Receives article events and their completion, each with a type, source id and event source, plus
 * dismissal.
 */
package app.presenter.contracts;

public interface ReadingEventListener {

    void onArticleEvent(int eventType, String sourceId, String eventSource);

    void onArticleEventFinished(int eventType, String sourceId, String eventSource);

    void onDismiss();
}
