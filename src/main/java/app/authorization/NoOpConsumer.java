/*
 * Consumes a value without acting on it. Mode 0 expects a Service, and any other mode expects a
 * FollowInfo and reads ArticleDetailsView's static drawable. A value of the wrong type throws
 * ClassCastException at the cast.
 */
package app.authorization;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.profile.FollowInfo;

public final class NoOpConsumer implements io.reactivex.functions.Consumer {
    public final int mode;

    public NoOpConsumer(final int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object t) {
        switch (mode) {
            case 0:
                final Service service = (Service) t;
                break;
            default:
                final FollowInfo profileInfo = (FollowInfo) t;
                final ColorDrawable drawable = ArticleDetailsView.backgroundDrawable;
                break;
        }
    }
}
