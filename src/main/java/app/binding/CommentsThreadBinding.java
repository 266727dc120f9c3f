/*
 * Holds the views of a comments-thread layout whose root is itself a CommentsThreadView, plus a
 * second CommentsThreadView for replies; getRoot returns the root so it can be attached to a
 * parent.
 */
package app.binding;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.viewbinding.BindingViewHolder;

public final class CommentsThreadBinding implements BindingViewHolder
{
    public final CommentsThreadView rootView;
    public final CommentsThreadView repliesCommentThreadView;
    
    public CommentsThreadBinding(final CommentsThreadView rootView, final CommentsThreadView repliesCommentThreadView) {
        this.rootView = rootView;
        this.repliesCommentThreadView = repliesCommentThreadView;
    }
    
    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }
}
