package app.api;

import bus.EventBus;
import events.ArticleUpdatedEvent;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * The small callbacks of the API calls, told apart by kind. Kind 0 is the Action run once an
 * article (value: its key) was taken out of the reader's collections: the lists showing articles
 * are told to rebind. Kind 1 is the Consumer that hands a call's answer to a callback (value: the
 * callback, a Kotlin function).
 */
public final class ConsumerAction implements Action, Consumer<Object> {
    public final int kind;
    public final Object value;

    public ConsumerAction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The event names no article, so every list showing articles rebinds its rows.
            EventBus.instance.post(new ArticleUpdatedEvent(null));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        if (kind == 1) {
            ((Function1<Object, ?>) value).invoke(result);
        }
    }
}
