package analytics;

/**
 * The reading map of the page view: which part of which page was on screen, reported with the
 * reading time of the page.
 */
public final class ReadingMap {

    private ReadingMap() {
    }

    /**
     * One page on screen. left/top and width/height are the visible part as fractions of the page
     * size; zoom is the zoom in percent of the density-independent page size, zoomRatio the zoom
     * relative to the fit scale, weight the page's share of the screen.
     */
    public static final class PageData {
        public final float left;
        public final float top;
        public final float width;
        public final float height;
        public final float zoom;
        public final float zoomRatio;
        public final float weight;
        public final int page;

        public PageData(float left, float top, float width, float height, float zoom, float zoomRatio, float weight, int page) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zoom = zoom;
            this.zoomRatio = zoomRatio;
            this.weight = weight;
            this.page = page;
        }

        @Override
        public String toString() {
            return "PageData{page=" + page + ", left=" + left + ", top=" + top + ", width=" + width
                    + ", height=" + height + ", zoom=" + zoom + ", zoomRatio=" + zoomRatio + ", weight=" + weight + "}";
        }
    }
}
