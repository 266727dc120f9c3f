/*
 * Installs a freshly rendered bitmap into a page's state, but only when it still belongs to the
 * page the state currently shows.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import rj.PageLayout;
import io.reactivex.functions.Consumer;

public final class BitmapReadyConsumer implements Consumer {
    public final BaseRenderView.PageState owner;
    public final BaseRenderView.RenderRequest request;

    public BitmapReadyConsumer(BaseRenderView.PageState pageState, BaseRenderView.RenderRequest renderRequest) {
        this.owner = pageState;
        this.request = renderRequest;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        BaseRenderView.PageState pageState = this.owner;
        BaseRenderView.RenderRequest renderRequest = this.request;
        Bitmap bitmap = (Bitmap) obj;
        if (renderRequest != null) {
            PageLayout layout = pageState.layout;
            // A result for a page that is no longer laid out here, or a null bitmap, is dropped
            // without touching the state.
            if (layout != null && renderRequest.pageId == layout.pageId && bitmap != null) {
                Bitmap previousBitmap = pageState.bitmap;
                pageState.bitmap = bitmap;
                if (pageState.bitmap != null) {
                    // The scale maps bitmap pixels to layout units: a layout width of 1200 and a
                    // bitmap width of 600 give 2.0.
                    pageState.bitmapScale = (float) pageState.layout.size.width / pageState.bitmap.getWidth();
                } else {
                    pageState.bitmapScale = 1.0f;
                }
                // The old bitmap is recycled only after the swap and the redraw request, so the
                // state never points at a recycled bitmap.
                pageState.renderView.postInvalidate();
                if (previousBitmap != null) {
                    previousBitmap.recycle();
                }
            }
        } else {
            pageState.getClass();
        }
    }
}
