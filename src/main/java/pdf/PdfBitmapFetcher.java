/*
 * Glide data fetcher that renders one PDF page as PNG bytes. The constructor fixes the target
 * size; loadData renders the whole page at scale 1, scales it, crops it to the target and passes
 * the encoded bytes to Glide's callback. All work happens inside loadData, so cleanup and cancel
 * have nothing to release.
 */
package pdf;

import android.graphics.Bitmap;

import app.library.MyLibraryItem;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;

import model.DocumentPage;
import pages.TextBlock;

public final class PdfBitmapFetcher implements DataFetcher<InputStream> {
    public final int height;
    public final PdfModelKey model;
    public final int width;

    public PdfBitmapFetcher(PdfModelKey model, int requestedWidth, int requestedHeight) {
        this.model = model;
        // A positive requested width takes both requested dimensions as they are; otherwise the
        // page's text block size becomes the target.
        if (requestedWidth > 0) {
            this.width = requestedWidth;
            this.height = requestedHeight;
            return;
        }
        TextBlock textBlock = model.page.textBlock;
        this.width = textBlock.width;
        this.height = textBlock.height;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        PdfModelKey pdfModelKey = this.model;
        int targetWidth = this.width;
        int targetHeight = this.height;
        DocumentPage documentPage = pdfModelKey.page;
        MyLibraryItem myLibraryItem = documentPage.libraryItem;
        int pageWidth;
        int pageHeight;
        float scale;
        float heightScale;
        // Page size comes from the library item, with the text block used for any dimension stored
        // as 0; a 400x600 target on an 800x1000 page gives scale 0.5 and heightScale 0.6.
        if (myLibraryItem != null) {
            pageWidth = myLibraryItem.pageWidth;
            if (pageWidth == 0) {
                pageWidth = documentPage.textBlock.width;
            }
            pageHeight = myLibraryItem.pageHeight;
            if (pageHeight == 0) {
                pageHeight = documentPage.textBlock.height;
            }
            scale = (targetWidth * 1.0f) / pageWidth;
            heightScale = (targetHeight * 1.0f) / pageHeight;
        } else {
            // Without a library item the page is rendered at the target size and scaled by 1.
            pageWidth = targetWidth;
            pageHeight = targetHeight;
            scale = 1.0f;
            heightScale = 1.0f;
        }
        // The extra pixel keeps the crop of targetWidth by cropHeight inside the scaled bitmap, as
        // createBitmap requires.
        int scaledWidth = targetWidth + 1;
        int scaledHeight = targetHeight + 1;
        int cropHeight;
        // Filling the height takes the larger factor and crops the whole scaled page: with 0.6, an
        // 800x1000 page becomes 480x600.
        if (pdfModelKey.fillHeight) {
            scale = Math.max(scale, heightScale);
            float fullWidth = pageWidth * scale;
            scaledWidth = (int) (fullWidth + 1.0f);
            targetWidth = (int) fullWidth;
            float fullHeight = pageHeight * scale;
            scaledHeight = (int) (fullHeight + 1.0f);
            cropHeight = (int) fullHeight;
        } else {
            cropHeight = targetHeight;
        }
        // Fitting to width scales the height by the width factor and caps the crop at the target:
        // 1000*0.5 gives 500, a scaled height of 501 and a crop of min(500, 600) = 500.
        if (pdfModelKey.fillWidth) {
            float fullHeight = pageHeight * scale;
            scaledHeight = (int) (1.0f + fullHeight);
            cropHeight = Math.min((int) fullHeight, targetHeight);
        }
        PdfDocument pdfDocument = pdfModelKey.source.getDocument(documentPage.pageNumber);
        MyLibraryItem sourceItem = pdfModelKey.source.libraryItem;
        // With no positive stored colour the background is -1, which as an ARGB int is opaque
        // white.
        int storedColor = sourceItem != null ? sourceItem.backgroundColor : 0;
        // Adds a fully opaque alpha channel to the stored RGB colour.
        int backgroundColor = storedColor > 0 ? storedColor - 16777216 : -1;
        Bitmap pageBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        // A missing document or a failed render reports an error and returns before any scaling.
        if (pdfDocument == null || !pdfDocument.renderPageToBitmapWithBackground(pageBitmap, documentPage.pageNumber, 1.0f, 1.0f, backgroundColor)) {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
            return;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(pageBitmap, scaledWidth, scaledHeight, true);
        Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, targetWidth, cropHeight);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; Glide gets the bytes as an
        // in-memory stream.
        croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        callback.onDataReady(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
    }
}
