/*
 * Clears the text selection of an ArticleText once a dialog closes, so a highlight made for a
 * context menu does not outlive that menu.
 */
package app.ui;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleTextDismissListener implements DialogInterface.OnDismissListener {
    public final ArticleText articleText;

    public ArticleTextDismissListener(ArticleText articleText) {
        this.articleText = articleText;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = ArticleText.INIT_MARKER;
        this.articleText.clearSelection();
    }
}
