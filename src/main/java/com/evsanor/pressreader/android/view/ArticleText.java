package com.evsanor.pressreader.android.view;

import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.di2.AppContainer;
import app.ui.ArticleTextLongClickListener;

/**
 * The selectable text of an article as the article view shows it, one TextView a paragraph: a
 * long press selects the paragraph and opens its context menu (Copy, Select all, Share).
 */
public class ArticleText {

    /** Read by the listeners before they use the class. */
    public static final int INIT_MARKER = 0;

    private static final int SELECTION_COLOR = Color.argb(0x40, 0x33, 0x99, 0xff);

    public final List<TextView> paragraphs = new ArrayList<>();

    public final List<TextView> selection = new ArrayList<>();

    /** A paragraph joins the text; a long press on it opens the context menu. */
    public void add(TextView textView) {
        paragraphs.add(textView);
        textView.setOnLongClickListener(new ArticleTextLongClickListener(this, textView));
    }

    public void selectText(TextView textView) {
        if (!selection.contains(textView)) {
            selection.add(textView);
            textView.setBackgroundColor(SELECTION_COLOR);
        }
    }

    public void selectAll() {
        for (TextView paragraph : paragraphs) {
            selectText(paragraph);
        }
    }

    public void clearSelection() {
        for (TextView paragraph : selection) {
            paragraph.setBackgroundColor(Color.TRANSPARENT);
        }
        selection.clear();
    }

    /** The selected paragraphs in the article's order, a blank line between them. */
    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        for (TextView paragraph : paragraphs) {
            if (selection.contains(paragraph)) {
                if (text.length() > 0) text.append("\n\n");
                text.append(paragraph.getText());
            }
        }
        return text.toString();
    }

    public static String resolveString(int id) {
        return AppContainer.getInstance().context.getString(id);
    }
}
