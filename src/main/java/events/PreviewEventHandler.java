package events;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.TaskExecutor;
import app.library.MyLibraryItem;
import app.pdf.Range;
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
    /** The issue's whole PDF, opened on first use once it is downloaded and valid; guarded by previews. */
    private PdfDocument document;
    /** The preview download running now (startPreview), or null. */
    public volatile TaskExecutor.CancellableTask task;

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
            if (item.isPdfValid()) {
                if (document == null) {
                    document = PdfDocument.open(item.getPdfDir().getPath());
                }
                return document;
            }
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

    /**
     * Fetches the item's preview pages: each page range its activation listed (PartialDownloadUrls)
     * is downloaded from its first address and opened as the document of the range's pages. Without
     * a PDF renderer no page could be drawn, so nothing is fetched.
     */
    public void startPreview(final MyLibraryItem item) {
        if (!PdfDocument.isPDFSupported() || task != null) {
            return;
        }
        task = new TaskExecutor.CancellableTask() {
            @Override
            public void run() {
                try {
                    for (Object supplement : new ArrayList<Object>(item.supplements)) {
                        if (cancelled.get() || !(supplement instanceof Range) || ((Range) supplement).texts.isEmpty()) {
                            continue;
                        }
                        Range range = (Range) supplement;
                        File file = new File(item.getPdfDir(), "preview-" + range.from + ".pdf");
                        PdfDocument document = fetch(range.texts.get(0), file) ? PdfDocument.open(file.getPath()) : null;
                        if (document != null) {
                            synchronized (previews) {
                                for (int page = range.from; page <= range.to; page++) {
                                    previews.put(new PreviewKey(item.getIssueId(), page), document);
                                }
                            }
                        }
                    }
                } finally {
                    task = null;
                }
            }
        };
        TaskExecutor.DEFAULT.submit(task);
    }

    private static boolean fetch(String url, File file) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    return false;
                }
                file.getParentFile().mkdirs();
                try (java.io.InputStream in = connection.getInputStream()) {
                    java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (java.io.IOException e) {
            timber.log.Timber.e(e);
            return false;
        }
    }

    /** Lets go of the opened documents. */
    public void release() {
        synchronized (previews) {
            previews.clear();
            document = null;
        }
    }
}
