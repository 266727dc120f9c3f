package pages;

/**
 * A box on a page in layout units: where it starts (x, y) and its size. A page's own box (its
 * width and height) is what its PDF renders are scaled from.
 */
public final class TextBlock {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public TextBlock(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
