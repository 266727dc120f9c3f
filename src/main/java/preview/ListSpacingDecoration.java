package preview;

import android.content.Context;

/**
 * The list layout of a feed's article previews (the alternate, non-card layout): the previews are
 * laid out as plain rows in the area given, as by ArticlePreviewLayoutManager.
 */
public class ListSpacingDecoration extends ArticlePreviewLayoutManager {
    public ListSpacingDecoration(Context context, int width, int height) {
        super(context, width, height);
    }
}
