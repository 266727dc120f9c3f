// Stand-in for the PDF rendering SDK's document class (ep.odyssey, a native library that is not
// served here and cannot load under Robolectric). Callers only ask whether PDF pages can be shown;
// without the native renderer the answer is no, so issues fall back to zoom archives.
package ep.odyssey;

public final class PdfDocument {
    private PdfDocument() {
    }

    /** Whether the native PDF renderer is available on this device: never, with this stand-in. */
    public static boolean isPDFSupported() {
        return false;
    }

    /** Opens the PDF file at path; null with this stand-in (no renderer opens a document). */
    public static PdfDocument open(String path) {
        return null;
    }

    /** The number of pages of the document; none with this stand-in (no document ever opens). */
    public int getPageCount() {
        return 0;
    }

    /** Width of the page (1-based) in points. No document is ever opened with this stand-in. */
    public float getWidth(int page) {
        return 0f;
    }

    /** Height of the page (1-based) in points. */
    public float getHeight(int page) {
        return 0f;
    }

    /**
     * Draws the page at the zoom factors over the background color (ARGB) into the bitmap; false
     * when nothing was drawn, which is always the case without the native renderer.
     */
    public boolean renderPageToBitmapWithBackground(android.graphics.Bitmap bitmap, int page, float zoomX, float zoomY, int backgroundColor) {
        return false;
    }

    /** Whether the document was closed; a document that never opened counts as released. */
    public boolean isReleased() {
        return true;
    }

    /**
     * Draws the slice (x, y, width, height, in pixels of the page at the zoom) of the page over
     * white into the bitmap, with the view's render flags; false when nothing was drawn, which is
     * always the case without the native renderer.
     */
    public boolean renderPageSliceToBitmapWithBackground(android.graphics.Bitmap bitmap, int page, int x, int y, int width, int height, float zoomX, float zoomY, int flags) {
        return false;
    }
}
