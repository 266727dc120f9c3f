/*
 * Callable that renders one page of the adapter's issue as layers and flattens them into one
 * bitmap with the size and config of the first layer. Layers are drawn in array order, so later
 * ones cover earlier ones. It returns null when there are no layers or the first one is null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.evsanor.pressreader.android.view.PagesView;
import fj.PageRenderer;

import java.util.concurrent.Callable;

public final class PageBitmapRenderer implements Callable {
    public final PagesView.PagesAdapter pagesAdapter;
    public final int pageIndex;

    public PageBitmapRenderer(PagesView.PagesAdapter pagesAdapter, int i) {
        this.pagesAdapter = pagesAdapter;
        this.pageIndex = i;
    }

    @Override
    public final Object call() {
        Bitmap bitmap = null;
        Bitmap[] layers = PageRenderer.renderPageLayers(this.pagesAdapter.item.getIssue(), this.pageIndex);
        if (!(layers == null || layers.length == 0 || layers[0] == null)) {
            bitmap = Bitmap.createBitmap(layers[0].getWidth(), layers[0].getHeight(), layers[0].getConfig());
            Canvas canvas = new Canvas(bitmap);
            int length = layers.length;
            int i = 0;
            while (i < length) {
                Bitmap bitmap2 = layers[i];
                if (bitmap2 != null) {
                    // The identity matrix and null paint draw each layer unscaled at the origin,
                    // so parts of a layer larger than the first are clipped. Null layers after the
                    // first are skipped.
                    canvas.drawBitmap(bitmap2, new Matrix(), null);
                }
                i++;
            }
        }
        return bitmap;
    }
}
