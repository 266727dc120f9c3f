/*
 * Handles taps on the rows of a ListDialog shown over an ArticleText. Position 2 is handled here
 * by share, and every other position goes to a new ContextMenuItemClickListener given this object,
 * which holds the text and dialog the actions use. copy and share read the current selection from
 * articleText and dismiss the dialog; selectAll leaves it open.
 */
package com.evsanor.pressreader.android.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ui.ContextMenuItemClickListener;
import app.ui.ListDialog;

/**
 * The rows of the article text's context menu: 0 copies the selection, 1 selects all the text
 * (the menu stays open), 2 shares the selection through the system share sheet.
 */
public class ContextMenuActions implements AdapterView.OnItemClickListener {

    public final ArticleText articleText;

    public final ListDialog dialog;

    public ContextMenuActions(ArticleText articleText, ListDialog dialog) {
        this.articleText = articleText;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 2) {
            share();
        } else {
            // A new listener is built on each tap and gets this object, so it sees the same
            // articleText and dialog through the public fields.
            new ContextMenuItemClickListener(this).onItemClick(parent, view, position, id);
        }
    }

    public void copy() {
        Context context = dialog.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and its text is whatever articleText has selected when the row is
        // tapped.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, articleText.getSelectedText()));
        dialog.dismiss();
    }

    public void selectAll() {
        articleText.selectAll();
    }

    public void share() {
        Context context = dialog.getContext();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, articleText.getSelectedText());
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the dialog's context even when that
        // context is not an Activity.
        Intent chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.dismiss();
        context.startActivity(chooser);
    }
}
