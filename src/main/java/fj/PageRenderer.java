package fj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import java.io.File;

import app.library.MyLibraryItem;
import model.DocumentPage;

/**
 * Loads the page images of downloaded issues: a page's image and the optional overlay layer drawn
 * over it (a file of the same name with ".overlay.png" appended), and the size pages take at a
 * given height.
 */
public final class PageRenderer {
    /** Width to height of a newspaper page, used while an issue's layout gives no page size. */
    public static final float DEFAULT_PAGE_RATIO = 0.7f;

    private PageRenderer() {
    }

    /**
     * The page image at path, decoded no smaller than size pixels wide, and its overlay layer;
     * null when the image is missing or can't be decoded.
     */
    public static Bitmap[] loadPageBitmaps(String path, int size) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        Bitmap page = decode(file, size);
        if (page == null) {
            return null;
        }
        File overlayFile = new File(path + ".overlay.png");
        Bitmap overlay = overlayFile.isFile() ? decode(overlayFile, size) : null;
        return new Bitmap[]{page, overlay};
    }

    private static Bitmap decode(File file, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        // Halves the decoded size while it stays at least the requested width.
        while (size > 0 && bounds.outWidth / (sample * 2) >= size) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    /**
     * The bounds (outWidth, outHeight) of the item's page scaled to height: from the page
     * size when its layout gives one, else a newspaper page's usual proportions.
     */
    public static BitmapFactory.Options decodePageBounds(MyLibraryItem item, int pageNumber, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Size size = item != null ? DocumentPage.getPageSize(item) : null;
        float ratio = size != null && size.getHeight() > 0 ? (float) size.getWidth() / size.getHeight() : DEFAULT_PAGE_RATIO;
        opts.outHeight = height;
        opts.outWidth = Math.round(height * ratio);
        return opts;
    }
}
