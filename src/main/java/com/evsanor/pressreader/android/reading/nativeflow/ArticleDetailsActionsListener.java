/*
 * Handles the article actions block for the details view: share asks the app's notifications
 * repository to share from the view's activity, and close dismisses the view's action item.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import blocks.ArticleActionsBlock;

import app.di2.AppContainer;

import app.navigation.NavigationController.ActivityUtil;

public final class ArticleDetailsActionsListener implements ArticleActionsBlock.Listener {
    public final ArticleDetailsView view;

    public ArticleDetailsActionsListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onShareClick() {
        AppContainer.getInstance().getNotificationsRepository().share(ActivityUtil.requireActivity(view.getContext()));
    }

    @Override
    public final void onCloseClick() {
        view.actionItem.dismiss();
    }
}
