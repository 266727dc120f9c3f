package thumbnails;

import display.DisplayUtils;

/** Thumbnail widths are given in dp and asked for in pixels. */
public final class ThumbnailSizes {
    private ThumbnailSizes() {
    }

    public static int toPixels(int dp) {
        return DisplayUtils.dpToPx(dp);
    }
}
