package app.reading.actions;

import android.view.View;
import android.widget.Toast;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import events.ProfileUpdatedEvent;

public final class MultiConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final Object target;

    /**
     * With kind 0, target is a MutableLiveData that receives each ProfileUpdatedEvent. With any other kind,
     * target is a CommentsThreadView and values are errors.
     */
    public MultiConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            CommentsThreadView view = (CommentsThreadView) target;
            Throwable error = (Throwable) obj;
            view.progressView.setVisibility(View.GONE);
            // Hides progress and shows the localized message as a long toast (1 is LENGTH_LONG).
            Toast.makeText(view.getContext(), error.getLocalizedMessage(), 1).show();
        } else {
            ((androidx.lifecycle.MutableLiveData) target).postValue((ProfileUpdatedEvent) obj);
        }
    }
}
