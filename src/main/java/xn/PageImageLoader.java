package xn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;

import app.library.MyLibraryItem;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import model.DocumentPage;

/**
 * Loads a page's slider preview from the issue's preview cache ("slider" folder, one image a page
 * and height) into the controller's preview cache. A missing or unreadable image gives an entry
 * marked failed, so the page shows the logo until a preview is stored.
 */
public final class PageImageLoader implements SingleOnSubscribe<PageSliderController.CachedPage> {
    public static final String PREVIEW_DIR = "slider";

    private final PageSliderController cache;
    private final DocumentPage page;
    private final int height;

    public PageImageLoader(PageSliderController cache, DocumentPage page, int height) {
        this.cache = cache;
        this.page = page;
        this.height = height;
    }

    /** The preview file of the page at height in the item's cache. */
    public static File previewFile(MyLibraryItem item, int pageNumber, int height) {
        return item.buildImageFile(PREVIEW_DIR, false, pageNumber, height);
    }

    @Override
    public void subscribe(SingleEmitter<PageSliderController.CachedPage> emitter) {
        PageSliderController.CachedPage entry = new PageSliderController.CachedPage();
        entry.page = page;
        MyLibraryItem item = page.document != null ? page.document.getLibraryItem() : cache.issue;
        Bitmap bitmap = null;
        if (item != null) {
            File file = previewFile(item, page.pageNumber, height);
            if (file.isFile() && file.length() > 0) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        entry.bitmap = bitmap;
        entry.failed = bitmap == null;
        // A preview only stands in for the page until the page itself is downloaded.
        entry.loaded = bitmap != null && cache.previewEventHandler != null && !cache.previewEventHandler.isPageDownloaded(page.pageNumber);
        synchronized (cache.previewCache) {
            cache.previewCache.put(page, entry);
        }
        // A page without its preview file stays uncached: the controller's load (PageLoadTask) fetches it.
        if (bitmap != null) {
            synchronized (cache.cachedPageNumbers) {
                cache.cachedPageNumbers.add(page.pageNumber);
            }
        }
        emitter.onSuccess(entry);
    }
}
