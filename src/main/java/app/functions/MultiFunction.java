package app.functions;

import com.evsanor.pressreader.android.NewspaperView;

import io.reactivex.functions.Consumer;

/**
 * Success step of the reader's background loads. Kind 2: the radio data came in, so the
 * reader's toolbars (whose radio button depends on it) are brought up to date.
 */
public final class MultiFunction implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public MultiFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            NewspaperView view = (NewspaperView) target;
            if (!view.isFinishing()) {
                view.updateToolbars();
            }
        }
    }
}
