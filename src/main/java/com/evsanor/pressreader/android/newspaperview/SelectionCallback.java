/*
 * Stores each subscriber's FlowableEmitter in the render loop's emitter field so the loop can push
 * items to it later. A later subscription replaces the emitter stored earlier.
 */
package com.evsanor.pressreader.android.newspaperview;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableEmitter;

public final class SelectionCallback implements FlowableOnSubscribe {
    public final BaseRenderView.RenderLoop owner;

    public SelectionCallback(BaseRenderView.RenderLoop renderLoop) {
        this.owner = renderLoop;
    }

    @Override // FlowableOnSubscribe
    public final void subscribe(FlowableEmitter emitter) {
        this.owner.emitter = emitter;
    }
}
