/*
 * Holds two consumers, chosen by kind, with the container cast to a matching view. Kind 0 takes a
 * CommentsSettingsEvent, stores its settings on an ArticleDetailsView and rebinds the comments.
 * Any other kind takes a Pair of a position and a CommentViewHolder, binds the thread's comment
 * there, and appends the holder's view to a RawCommentsThreadView.
 */
package app.reading.actions;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import commentsui.CommentsAdapter;
import model.Comment;
import fq.CommentsThread;
import events.CommentsSettingsEvent;

public final class CommentsConsumer implements io.reactivex.functions.Consumer {

    public final int kind;
    public final FrameLayout container;

    public CommentsConsumer(FrameLayout frameLayout, int kind) {
        this.kind = kind;
        container = frameLayout;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            RawCommentsThreadView view = (RawCommentsThreadView) this.container;
            Pair pair = (Pair) obj;
            int intValue = (Integer) pair.first;
            CommentsAdapter.CommentViewHolder holder = (CommentsAdapter.CommentViewHolder) pair.second;
            CommentsThread thread = view.commentsThread;
            Comment comment;
            // An index past the end leaves the holder unbound, but its item view is still added.
            // For example, position 5 in a 5-comment thread gives null.
            if (intValue < thread.comments.size()) {
                comment = thread.comments.get(intValue);
            } else {
                comment = null;
            }
            if (comment != null) {
                holder.bind(intValue, comment, view.listener, view.readOnly);
            }
            View itemView = ((CommentsAdapter.CommentViewHolder) pair.second).itemView;
            view.commentsContainer.addView(itemView);
        } else {
            ArticleDetailsView view = (ArticleDetailsView) this.container;
            CommentsSettingsEvent event = (CommentsSettingsEvent) obj;
            view.commentsSettings = event.settings;
            // hasComments is checked after bindComments; text and footer are rebound only if it is
            // then true.
            view.bindComments(view.article.commentCount);
            if (view.hasComments()) {
                view.bindArticleText();
                view.bindFooter();
            }
        }
    }
}
