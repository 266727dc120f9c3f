package runnables;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

/**
 * A follow-up posted to a view's queue. Kind 2: an image switcher whose image was set without
 * fading makes it the shown one (after the frame that drew it).
 */
public final class TypedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TypedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((AnimatedImageSwitcher) target).complete();
        }
    }
}
