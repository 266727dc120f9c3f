/*
 * Rx consumer whose behaviour is chosen by kind. For kind 0, target is a label and each incoming
 * Article is recorded as an ItemKey in ArticleItemsApi.pending. For any other kind, target is a
 * PreviewEventHandler, and IssueEvents about the handler's item may activate or start its preview.
 */
package app.api;

import model.Article;
import ep.odyssey.PdfDocument;
import events.IssueEvent;
import events.PreviewEventHandler;
import preview.PreviewKey;

import java.util.HashMap;

public final class EventConsumer implements io.reactivex.functions.Consumer {

    public final int kind;

    public final Object target;

    public EventConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                String label = (String) this.target;
                Article article = (Article) value;
                ArticleItemsApi.pending.add(new ArticleItemsApi.ItemKey(article, label));
                return;
            }
            default: {
                PreviewEventHandler handler = (PreviewEventHandler) this.target;
                IssueEvent event = (IssueEvent) value;
                // An event of type 128 with no extra turns the preview on, but only when the
                // item's PDF is valid.
                if (event.item.equals(handler.item) && event.type == 128 && event.extra == null) {
                    if (handler.item.isPdfValid()) {
                        handler.setPreviewActive(true);
                    }
                } else if (event.item.equals(handler.item) && event.type == -1) {
                    // An event of type -1 starts a preview only when no task is set, the PDF is
                    // not valid and no previews exist. This check runs while holding the previews
                    // map's lock.
                    HashMap<PreviewKey, PdfDocument> previews;
                    previews = handler.previews;
                    synchronized (previews) {
                        if (handler.task == null && !handler.item.isPdfValid() && handler.previews.isEmpty()) {
                            handler.startPreview(handler.item);
                        }
                    }
                }
                return;
            }
        }
    }
}
