package events;

import java.util.HashMap;

import app.library.MyLibraryItem;
import ep.odyssey.PdfDocument;
import preview.PreviewKey;

/**
 * The PDF pages of one library item as the reader shows them: the whole issue once its PDF is
 * downloaded and valid, otherwise the pages whose preview documents are at hand. While the preview
 * is active, only those pages are shown and may be opened.
 */
public class PreviewEventHandler {
    public final MyLibraryItem item;
    /** Same as item. */
    public final MyLibraryItem libraryItem;
    /** The opened preview documents, one a page; guarded by itself. */
    public final HashMap<PreviewKey, PdfDocument> previews = new HashMap<>();
    private boolean previewActive;

    public PreviewEventHandler(MyLibraryItem item, boolean previewActive) {
        this.item = item;
        this.libraryItem = item;
        this.previewActive = previewActive;
    }

    public void setPreviewActive(boolean previewActive) {
        this.previewActive = previewActive;
    }

    /** Whether pages can be drawn from the item's PDF: a PDF renderer and a valid PDF. */
    public boolean isAvailable() {
        return PdfDocument.isPDFSupported() && item.isPdfValid();
    }

    public boolean isPageDownloaded(int pageNumber) {
        if (item.isPdfValid()) {
            return true;
        }
        synchronized (previews) {
            return previews.containsKey(new PreviewKey(item.getIssueId(), pageNumber));
        }
    }

    public boolean hasPage(int pageNumber) {
        return isPageDownloaded(pageNumber);
    }

    /** Every page is shown, but while the preview is active only the pages it holds. */
    public boolean isPageVisible(int pageNumber) {
        return !previewActive || hasPage(pageNumber);
    }

    public boolean isPageAllowed(int pageNumber) {
        return isPageVisible(pageNumber);
    }

    /** The document that draws the page, or null when there is no renderer or no such page. */
    public PdfDocument openDocument(int pageNumber) {
        if (!PdfDocument.isPDFSupported()) {
            return null;
        }
        synchronized (previews) {
            return previews.get(new PreviewKey(item.getIssueId(), pageNumber));
        }
    }

    /** The document that draws the page (openDocument). */
    public PdfDocument getDocument(int pageNumber) {
        return openDocument(pageNumber);
    }

    public PdfDocument renderPage(int pageNumber) {
        return openDocument(pageNumber);
    }

    /** Lets go of the opened documents. */
    public void release() {
        synchronized (previews) {
            previews.clear();
        }
    }
}
