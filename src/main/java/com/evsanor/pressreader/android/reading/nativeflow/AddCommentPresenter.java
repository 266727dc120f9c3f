/*
 * Opens the add-comment screen over an article's comment thread. showAddComment builds the flow
 * view, hands its parts to the thread view, and slides it up from the bottom of the screen.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import model.Comment;

import dialogs.BackClickListener;

import display.DisplayUtils;

import app.publications.ui.SubmitClickListener;

public final class AddCommentPresenter implements RawCommentsThreadView.Listener {
    public final ArticleDetailsView view;

    public AddCommentPresenter(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void showAddComment(Comment comment, int requestCode) {
        ArticleDetailsView view = this.view;
        ArticleDetailsView.ActionItem actionItem = view.actionItem;
        RawCommentsThreadView threadView = view.commentsThreadView;

        // The thread view keeps references to the new switcher, editor, post button and title, so
        // later calls on the thread view act on this flow.
        View flow = new AddCommentViewFlow(threadView.getContext(), threadView);
        threadView.setViewSwitcher((ViewFlipper) flow.findViewById(R.id.comments__view_switcher));
        AddCommentView v = (AddCommentView) flow.findViewById(R.id.add_comment_view);
        threadView.setAddCommentView(v);
        v.setMessageHandler(threadView.handler);
        v.setCommentsThread(threadView.commentsThread);
        flow.findViewById(R.id.dialog_back).setOnClickListener(new BackClickListener(threadView));
        threadView.setPostButton((TextView) flow.findViewById(R.id.add_comment));
        threadView.getPostButton().setText(threadView.getResources().getString(R.string.comment_post).toUpperCase());
        // Posting starts disabled; the post label is the string resource in upper case.
        threadView.getPostButton().setEnabled(false);
        threadView.toolbarTitle = (TextView) flow.findViewById(R.id.toolbar_title);
        threadView.toolbarTitle.setText(threadView.getResources().getString(R.string.new_comment));
        threadView.getPostButton().setOnClickListener(new SubmitClickListener(1, threadView));
        // With request code 100004 the comment is loaded into the editor, and with 100003 a new
        // comment is started from it. Any other code, or a null comment, leaves the editor empty.
        if (comment != null) {
            if (requestCode == 100004) {
                threadView.getAddCommentView().bindComment(comment);
            } else if (requestCode == 100003) {
                threadView.getAddCommentView().startNewComment(comment);
            }
        }
        // The flow starts one full screen height below its place and animates translationY to 0
        // over 350 ms, speeding up as it moves.
        float h = DisplayUtils.getScreenSize(threadView.getContext()).y;
        flow.setTranslationY(h);
        ObjectAnimator anim = ObjectAnimator.ofFloat(flow, "translationY", h, 0f);
        anim.setDuration(350L).setInterpolator(new AccelerateInterpolator());
        anim.start();

        // Called right after the animation starts, not when it ends.
        actionItem.notifyShown();
    }
}
