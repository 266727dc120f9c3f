/*
 * Runnable that closes the owning dialog, then asks the container's NavigationController to open
 * the article with the stored document id and list index.
 */
package app.tasks;

import app.di2.AppContainer;
import app.navigation.NavigationController;

public final class OpenArticleTask implements Runnable {
    public final TextViewDialog.JsBridge owner;
    public final String documentId;
    public final String listIndex;

    public OpenArticleTask(TextViewDialog.JsBridge owner, String documentId, String listIndex) {
        this.owner = owner;
        this.documentId = documentId;
        this.listIndex = listIndex;
    }

    @Override
    public final void run() {
        TextViewDialog textViewDialog = this.owner.dialog;
        // The dialog is destroyed first, and its context is still read afterwards to find the
        // activity for navigation.
        textViewDialog.destroy();
        AppContainer.getInstance().getNotificationsRepository().openArticle(NavigationController.ActivityUtil.getActivity(textViewDialog.getContext()), this.documentId, null, this.listIndex, -1);
    }
}
