package gallery;

/** The dialog the reader shows an article's pictures in. */
public final class GalleryDialog {
    private GalleryDialog() {
    }

    /** How the gallery opens: its display mode (0 shows one picture at a time, paged). */
    public static final class Options {
        public static int mode = 0;

        private Options() {
        }
    }
}
