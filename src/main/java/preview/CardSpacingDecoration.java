package preview;

import android.content.Context;

/**
 * The card layout of a feed's article previews (the configuration's card layout): the previews
 * are laid out as cards in the area given, as by ArticlePreviewLayoutManager.
 */
public class CardSpacingDecoration extends ArticlePreviewLayoutManager {
    public CardSpacingDecoration(Context context, int width, int height) {
        super(context, width, height);
    }
}
