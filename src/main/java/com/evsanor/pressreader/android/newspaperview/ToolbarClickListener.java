/*
 * A click listener whose action code decides both the type of its host view and what a click does.
 * Action 0 treats the host as a PageViewToolbar and triggers onBackPressed on the activity behind
 * its context. Action 1 treats it as an ArticleDetailsView and shows an alert with the translation
 * disclaimer text. Any other action treats it as a CommentsThreadView and closes it. A host of the
 * wrong class fails with ClassCastException.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.dialogs.DialogHelper;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final ViewGroup host;

    public ToolbarClickListener(ViewGroup viewGroup, int i) {
        this.action = i;
        this.host = viewGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ViewGroup viewGroup = this.host;
        switch (i) {
            case 0:
                PageViewToolbar pageViewToolbar = (PageViewToolbar) viewGroup;
                int i2 = PageViewToolbar.DEFAULT_INDEX;
                app.navigation.NavigationController.ActivityUtil.getActivity(pageViewToolbar.getContext()).onBackPressed();
                return;
            case 1:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) viewGroup;
                ColorDrawable colorDrawable = ArticleDetailsView.DEFAULT_BACKGROUND;
                DialogHelper userNotification = articleDetailsView.getUserNotification();
                Context context = articleDetailsView.getContext();
                String string = articleDetailsView.getContext().getString(R.string.translation_disclaimer);
                // getClass throws NullPointerException if the view returns no DialogHelper; the
                // dialog itself comes from a static factory.
                userNotification.getClass();
                DialogHelper.createDefaultAlertDialog(context, null, string).show();
                return;
            default:
                CommentsThreadView commentsThreadView = (CommentsThreadView) viewGroup;
                Runnable runnable = commentsThreadView.closeRunnable;
                // When interceptClose returns true, the view has taken charge of the close
                // runnable. Otherwise the runnable runs at once.
                if (commentsThreadView.interceptClose(runnable)) {
                    return;
                }
                runnable.run();
                return;
        }
    }
}
