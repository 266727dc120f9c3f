package slider;

import io.reactivex.functions.Consumer;
import sources.ShareEmitter;

/**
 * End of the slider's preview loading stream (kind 0): each item is a page's pending load, run
 * here on the loading thread.
 */
public final class PageConsumer implements Consumer<Object> {
    public final int kind;

    public PageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) throws Exception {
        ((ShareEmitter<?>) value).get();
    }
}
