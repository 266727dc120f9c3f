/*
 * Model key for a rendered PDF page, carrying the page, its source and the fill flags. equals and
 * hashCode use the page number, the library item's issue id and both flags, and leave the source
 * out.
 */
package pdf;

import java.util.Objects;

import app.library.MyLibraryItem;

import model.DocumentPage;

import events.PreviewEventHandler;

public final class PdfModelKey {
    public final boolean fillHeight = false;
    public final boolean fillWidth;
    public final DocumentPage page;
    public final PreviewEventHandler source;

    public PdfModelKey(PreviewEventHandler previewEventHandler, DocumentPage documentPage, boolean fillWidth) {
        this.source = previewEventHandler;
        this.page = documentPage;
        this.fillWidth = fillWidth;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PdfModelKey) {
            PdfModelKey pdfModelKey = (PdfModelKey) obj;
            DocumentPage otherPage = pdfModelKey.page;
            DocumentPage documentPage = this.page;
            if (otherPage != null) {
                if (documentPage.pageNumber == otherPage.pageNumber) {
                    MyLibraryItem myLibraryItem = documentPage.libraryItem;
                    // Keys match only when both pages have a library item with the same issue id,
                    // so a page without one never compares equal.
                    if (myLibraryItem != null && otherPage.libraryItem != null && myLibraryItem.getIssueId().equals(otherPage.libraryItem.getIssueId())) {
                        Objects.requireNonNull(pdfModelKey);
                        if (this.fillHeight == pdfModelKey.fillHeight && this.fillWidth == pdfModelKey.fillWidth) {
                            return true;
                        }
                    }
                }
            } else {
                Objects.requireNonNull(documentPage);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash over the page number, the issue id and both flags.
        MyLibraryItem myLibraryItem = this.page.libraryItem;
        // A page number hashing to 3 with no library item and both flags false gives 530, 16430,
        // 509330, 15789230 and then 489466130; keys that are equal share all these inputs, so
        // their hashes agree.
        int i = ((((Objects.hashCode(this.page.pageNumber) + 527) * 31 + (myLibraryItem != null ? Objects.hashCode(myLibraryItem.getIssueId()) : 0)) * 31 + (this.fillHeight ? 1 : 0)) * 31 + (this.fillWidth ? 1 : 0)) * 31;
        return i;
    }
}
