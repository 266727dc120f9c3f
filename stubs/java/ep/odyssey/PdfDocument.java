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
}
