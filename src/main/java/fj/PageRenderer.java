package fj;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import java.io.File;

import app.library.MyLibraryItem;
import model.DocumentPage;

/**
 * Loads the page images of downloaded issues (page n is "n.jpg", "n.png" or "n.webp" in the
 * issue's pages folder or archive) with the optional overlay layer drawn over it, and gives the
 * size pages take at a given height.
 */
public final class PageRenderer {
    /** Width to height of a newspaper page, used while an issue's layout gives no page size. */
    public static final float DEFAULT_PAGE_RATIO = 0.7f;

    private PageRenderer() {
    }

    /** Names a page image may have in an issue's pages folder or archive. */
    private static final String[] PAGE_IMAGE_NAMES = {"%d.jpg", "%d.png", "%d.webp"};

    /**
     * Page number's image of the issue whose pages are at path (a folder, or a zip archive of the
     * images), decoded no smaller than size pixels wide, and its overlay layer (the image's name
     * with ".overlay.png" added); null when the image is missing or can't be decoded.
     */
    public static Bitmap[] loadPageBitmaps(String path, int pageNumber, int size) {
        if (path == null) {
            return null;
        }
        File pages = new File(path);
        if (pages.isDirectory()) {
            for (String pattern : PAGE_IMAGE_NAMES) {
                File file = new File(pages, String.format(java.util.Locale.US, pattern, pageNumber));
                if (file.isFile()) {
                    Bitmap page = decode(file, size);
                    if (page == null) {
                        return null;
                    }
                    File overlayFile = new File(file.getPath() + ".overlay.png");
                    return new Bitmap[]{page, overlayFile.isFile() ? decode(overlayFile, size) : null};
                }
            }
            return null;
        }
        if (pages.isFile()) {
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pages)) {
                for (String pattern : PAGE_IMAGE_NAMES) {
                    String name = String.format(java.util.Locale.US, pattern, pageNumber);
                    java.util.zip.ZipEntry entry = zip.getEntry(name);
                    if (entry != null) {
                        Bitmap page = decode(zip, entry, size);
                        if (page == null) {
                            return null;
                        }
                        java.util.zip.ZipEntry overlay = zip.getEntry(name + ".overlay.png");
                        return new Bitmap[]{page, overlay != null ? decode(zip, overlay, size) : null};
                    }
                }
            } catch (java.io.IOException e) {
                timber.log.Timber.w(e);
            }
        }
        return null;
    }

    private static Bitmap decode(java.util.zip.ZipFile zip, java.util.zip.ZipEntry entry, int size) throws java.io.IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = zip.getInputStream(entry)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, size);
        try (java.io.InputStream in = zip.getInputStream(entry)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** Halves the decoded size while it stays at least the requested width. */
    private static int sampleSize(int width, int size) {
        int sample = 1;
        while (size > 0 && width / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decode(File file, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, size);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    /**
     * The layers of page pageNumber of a downloaded item (its image, then its overlay) at the size
     * of a page pick's thumbnail; null while the item or its image is missing.
     */
    public static Bitmap[] renderPageLayers(MyLibraryItem item, int pageNumber) {
        return item == null ? null : loadPageBitmaps(item.getPath(), pageNumber, THUMBNAIL_WIDTH);
    }

    /** The width page picks draw their pages at. */
    private static final int THUMBNAIL_WIDTH = 200;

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
