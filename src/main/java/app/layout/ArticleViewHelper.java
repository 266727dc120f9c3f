package app.layout;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import articlepreview.TextViewStyles;

/** The text views of the feed's text cards: styled while bound, back to plain when recycled. */
public final class ArticleViewHelper {
    private ArticleViewHelper() {
    }

    /** Back to the view's plain state (no line limit, no ellipsis). */
    public static void resetView(TextView view) {
        TextViewStyles.clear(view);
    }

    /** A view whose lines were just limited ends in "..." when cut. */
    public static void styleView(TextView view) {
        TextViewStyles.prepare(view);
    }

    /**
     * The card's texts once set: title, header, meta line and summary end in "..." when cut; a
     * meta line without text is hidden. Null views are skipped.
     */
    public static void bindText(TextView title, TextView header, TextView meta, TextView summary) {
        TextViewStyles.prepare(title);
        TextViewStyles.prepare(header);
        TextViewStyles.prepare(summary);
        if (meta != null) {
            TextViewStyles.prepare(meta);
            if (TextUtils.isEmpty(meta.getText())) {
                meta.setVisibility(View.GONE);
            }
        }
    }
}
