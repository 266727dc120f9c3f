package rj;

/** A page as the render loop lays it out: its id (the page number) and its size in layout units. */
public final class PageLayout {
    public final int pageId;
    public final Size size;

    public PageLayout(int pageId, int width, int height) {
        this.pageId = pageId;
        this.size = new Size(width, height);
    }

    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
