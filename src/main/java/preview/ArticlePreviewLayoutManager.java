package preview;

import android.content.Context;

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
}
