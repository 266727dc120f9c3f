/*
 * A Callable that builds one CachedPage for a page. It picks the library item and downloads the
 * preview file over HTTP when that file is absent or empty. It then decodes the file and stores
 * the entry in the controller's bitmapCache and cachedPageNumbers, taking each one's lock
 * separately, and finally notifies the controller with a one-page list.
 */
package pageloading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.library.MyLibraryItem;
import events.PreviewEventHandler;
import model.DocumentPage;
import xn.PageImageLoader;

/**
 * Loads one page's slider preview (at the controller's image height) into the controller's cache
 * and tells the controller, which shows it. A preview of a page the reader can't show yet, or a
 * missing image, gives an entry marked failed.
 */
public final class PageLoadTask implements Callable<PageSliderController.CachedPage> {
    private final PageSliderController controller;
    private final DocumentPage page;
    private final PreviewEventHandler handler;

    public PageLoadTask(PageSliderController controller, DocumentPage page, PreviewEventHandler handler) {
        this.controller = controller;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public PageSliderController.CachedPage call() {
        PageSliderController.CachedPage entry = new PageSliderController.CachedPage();
        entry.page = page;
        // A page without a document falls back to the controller's issue.
        MyLibraryItem item = page.document != null ? page.document.getLibraryItem() : controller.issue;
        Bitmap bitmap = null;
        // A null handler treats every page as visible; a null item or a hidden page skips the file
        // and yields a failed entry.
        if (item != null && (handler == null || handler.isPageVisible(page.pageNumber))) {
            File file = PageImageLoader.previewFile(item, page.pageNumber, controller.imageHeight);
            if (!file.isFile() || file.length() == 0) {
                fetch(item, page.pageNumber, file);
            }
            // Checked again after fetch, which returns silently on no service, an empty URL, a
            // non-200 reply or an IOException; a zero-length file counts as missing.
            if (file.isFile() && file.length() > 0) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        entry.bitmap = bitmap;
        entry.failed = bitmap == null;
        // True only when a bitmap was decoded and the handler reports the page not yet downloaded;
        // a null handler leaves it false.
        entry.loaded = bitmap != null && handler != null && !handler.isPageDownloaded(page.pageNumber);
        // The two shared collections are locked one after the other, so the cache entry exists
        // briefly before its page number is recorded.
        synchronized (controller.bitmapCache) {
            controller.bitmapCache.put(page, entry);
        }
        synchronized (controller.cachedPageNumbers) {
            controller.cachedPageNumbers.add(page.pageNumber);
        }
        ArrayList<DocumentPage> pages = new ArrayList<>();
        pages.add(page);
        controller.notifyPagesCached(pages);
        return entry;
    }

    /** The page's preview from the service's image server (get-images-url), kept in the slider's cache file. */
    private static void fetch(MyLibraryItem item, int pageNumber, File file) {
        com.evsanor.pressreader.android.core.Service service =
                app.di2.AppContainer.getInstance().getAccountService().getService(item.serviceName);
        String url = service == null ? null : item.getPreviewUrl(pageNumber, service);
        if (url == null || url.isEmpty()) {
            return;
        }
        java.net.HttpURLConnection connection = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Only a 200 reply writes the file; any other code leaves it as it was.
            if (connection.getResponseCode() == 200) {
                file.getParentFile().mkdirs();
                try (java.io.InputStream in = connection.getInputStream()) {
                    // REPLACE_EXISTING lets an earlier zero-length file be overwritten.
                    java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (java.io.IOException e) {
            app.logging.Logger.log(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
