/*
 * An RxJava Function that turns each render request into its own Flowable, built from a
 * RenderRequestSource tied to the owning render loop.
 */
package com.evsanor.pressreader.android.newspaperview;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableCreate;

public final class RenderStateMapper implements Function {
    public final BaseRenderView.RenderLoop owner;

    public RenderStateMapper(BaseRenderView.RenderLoop renderLoop) {
        this.owner = renderLoop;
    }

    @Override // Function
    public final Object apply(Object obj) {
        BaseRenderView.RenderRequest renderRequest = (BaseRenderView.RenderRequest) obj;
        BaseRenderView.RenderLoop renderLoop = this.owner;
        // getClass throws NullPointerException if no render loop was given.
        renderLoop.getClass();
        // Each request gets its own RenderRequestSource bound to the render loop, passed to FlowableCreate
        // with the LATEST mode.
        RenderRequestSource source = new RenderRequestSource(renderLoop, renderRequest);
        // With LATEST, when the subscriber falls behind, only the newest undelivered item is kept
        // and older ones are dropped.
        BackpressureStrategy mode = BackpressureStrategy.LATEST;
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.requireNonNull(mode, "mode is null");
        return new FlowableCreate<>(source, mode);
    }
}
