package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import fj.PageRenderer;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import model.DocumentPage;

/**
 * One request of the render loop: reads the requested page's image (its number, at the requested
 * width) from the issue's page images and hands the bitmap on; a page without an image gives none.
 */
public final class RenderRequestSource implements FlowableOnSubscribe<Bitmap> {
    public final BaseRenderView.RenderLoop loop;
    public final BaseRenderView.RenderRequest request;

    public RenderRequestSource(BaseRenderView.RenderLoop loop, BaseRenderView.RenderRequest request) {
        this.loop = loop;
        this.request = request;
    }

    @Override
    public void subscribe(FlowableEmitter<Bitmap> emitter) {
        DocumentPage page = loop.state.renderView.getCurrentPage();
        if (page != null && page.document != null) {
            Bitmap[] images = PageRenderer.loadPageBitmaps(page.document.getIssue().getPath(), request.pageId, request.width);
            if (images != null && images[0] != null && !emitter.isCancelled()) {
                emitter.onNext(images[0]);
            }
        }
        emitter.onComplete();
    }
}
