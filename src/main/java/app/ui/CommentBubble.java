/*
 * Holds one article's bubble, placed over the bounds of the article's first text block, with
 * shared static paints: a white centred text paint and two anti-aliased paints whose colours come
 * from app resources. Equality compares only those bounds.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.di2.AppContainer;
import com.hola.ipad.stdviewer.R;
import model.Article;
import model.TextBlock;
import model.TextLayout;

public class CommentBubble {
    public static final TextPaint textPaint = new TextPaint();
    public static final Paint likePaint = new Paint();
    public static final Paint hatePaint = new Paint();
    public RectF bounds;
    public Bitmap bitmap;
    public final Article item;
    public int index;
    public float scale;
    public final int order;

    static {
        // The paints are static, so they are set up once when the class loads and read their
        // colours through the app container's context, which must exist before first use.
        likePaint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.comment_bubble_like));
        likePaint.setAntiAlias(true);
        hatePaint.setColor(AppContainer.getInstance().appContext.getResources().getColor(R.color.comment_bubble_hate));
        hatePaint.setAntiAlias(true);
        textPaint.setColor(-1);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CommentBubble(Article article) {
        this.item = article;
        // The order is copied once, so later changes to the article's order are not reflected
        // here.
        this.order = article.order;
        TextLayout layout = article.getLayout(false);
        // With no text blocks, bounds stays null, and equals treats any two such bubbles as equal.
        if (layout.blocks != null && layout.blocks.size() > 0) {
            this.bounds = new RectF(((TextBlock) layout.blocks.get(0)).getBounds());
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CommentBubble) {
            RectF other = ((CommentBubble) o).bounds;
            // Two bubbles are equal when both bounds are null or the RectF values match; the
            // article itself is never compared.
            return this.bounds == null ? other == null : this.bounds.equals(other);
        }
        return false;
    }
}
