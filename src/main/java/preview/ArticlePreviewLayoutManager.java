package preview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Size;
import android.util.TypedValue;

import articles.Article2;
import model.Article;

/**
 * The area that article previews of a feed are laid out in: the context they are themed from and
 * the width and height available to them, in pixels. The app graph makes one from the screen size
 * less the status bar; screens that size their rows themselves pass 0 for both.
 */
public class ArticlePreviewLayoutManager {
    public final Context context;
    public final int width;
    public final int height;

    public ArticlePreviewLayoutManager(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * The article's headline laid out at the previews' width (the whole screen width when the
     * screen sizes its rows itself), in the cards' 18sp title text: measured once, off the main
     * thread, so the card knows its height before it is shown.
     */
    public Layout createLayout(Article article) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics()));
        int layoutWidth = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        String text = article.headline();
        return StaticLayout.Builder.obtain(text == null ? "" : text, 0, text == null ? 0 : text.length(), paint,
                Math.max(1, layoutWidth)).build();
    }

    /**
     * The picture a feed card shows for the article: of its printed pictures with an address, the
     * smallest one at least as wide as the previews, else the widest; pictures of unknown size count
     * as narrow. Null for an article without pictures.
     */
    public Article2 resolveThumbnail(Article article) {
        model.ArticleImage best = null;
        int bestWidth = -1;
        int targetWidth = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        for (model.ArticleImage image : article.images) {
            if (image.url == null || image.url.isEmpty()) {
                continue;
            }
            int imageWidth = image.size == null ? 0 : image.size.getWidth();
            if (best == null) {
                best = image;
                bestWidth = imageWidth;
            } else if (bestWidth < targetWidth ? imageWidth > bestWidth : imageWidth >= targetWidth && imageWidth < bestWidth) {
                best = image;
                bestWidth = imageWidth;
            }
        }
        if (best == null) {
            return null;
        }
        Size size = best.size;
        return new Article2(best.url, size == null ? 0 : size.getWidth(), size == null ? 0 : size.getHeight());
    }
}
