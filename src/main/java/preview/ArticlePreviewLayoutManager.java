package preview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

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
     * The article's headline (the text a model.Article prints as) laid out at the previews' width
     * (the whole screen width when the screen sizes its rows itself), in the cards' 18sp title
     * text: measured once, off the main thread, so the card knows its height before it is shown.
     */
    public Layout createLayout(Object article) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics()));
        int layoutWidth = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        String text = String.valueOf(article);
        return StaticLayout.Builder.obtain(text == null ? "" : text, 0, text == null ? 0 : text.length(), paint,
                Math.max(1, layoutWidth)).build();
    }
}
