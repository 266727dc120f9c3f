/*
 * On a long press, clears any earlier selection and selects the pressed TextView's text inside its
 * ArticleText. It then shows a context-menu list dialog anchored at that view, offering copy,
 * select all and, unless the article configuration disables sharing, share.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.di2.AppContainer;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.ContextMenuActions;

public final class ArticleTextLongClickListener implements View.OnLongClickListener {
    public final ArticleText articleText;
    public final TextView textView;

    public ArticleTextLongClickListener(ArticleText articleText, TextView textView) {
        this.articleText = articleText;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = ArticleText.INIT_MARKER;
        final ArticleText articleText = this.articleText;
        articleText.clearSelection();
        final TextView textView = this.textView;
        articleText.selectText(textView);
        String[] items = {ArticleText.resolveString(R.string.menu_copy), ArticleText.resolveString(R.string.select_all), ArticleText.resolveString(R.string.btn_share)};
        // With sharing disabled the list shrinks to two entries, so positions 0 and 1 keep meaning
        // copy and select all either way.
        if (AppContainer.getInstance().getAppConfiguration().articleConfig.shareDisabled) {
            items = new String[]{ArticleText.resolveString(R.string.menu_copy), ArticleText.resolveString(R.string.select_all)};
        }
        ContextMenuDialog listDialog = new ContextMenuDialog(textView.getContext(), R.style.ContextDialog);
        // Feature id 1 is Window.FEATURE_NO_TITLE, and it must be requested before the dialog is
        // first shown.
        listDialog.getDelegate().requestWindowFeature(1);
        // The list view must exist before the items and the click listener are wired to it,
        // because ListDialog.onCreate sets it as the dialog's content.
        listDialog.listView = new ListView(listDialog.getContext());
        listDialog.setItems(items);
        ContextMenuActions contextMenuActions = new ContextMenuActions(articleText, listDialog);
        // Clicks pass through the dialog's dispatchItemClick, which ContextMenuDialog overrides to
        // hand the raw position straight to the menu actions.
        listDialog.listView.setOnItemClickListener(new DialogItemClickListener(listDialog, contextMenuActions));
        listDialog.setOnDismissListener(new ArticleTextDismissListener(articleText));
        listDialog.showAt(textView);
        // Returning false leaves the long click unconsumed, so the view may still run its own
        // long-click handling.
        return false;
    }
}
