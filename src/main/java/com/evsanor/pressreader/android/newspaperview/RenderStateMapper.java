package com.evsanor.pressreader.android.newspaperview;

public final class RenderStateMapper implements ev.i_2 {
    public final BaseRenderView.RenderLoop owner;

    public RenderStateMapper(BaseRenderView.RenderLoop renderLoop) {
        this.owner = renderLoop;
    }

    @Override // ev.i_2
    public final Object apply(Object obj) {
        BaseRenderView.RenderRequest renderRequest = (BaseRenderView.RenderRequest) obj;
        BaseRenderView.RenderLoop renderLoop = this.owner;
        renderLoop.getClass();
        // Each request gets its own RenderRequestSource bound to the render loop, passed to kv.b_2
        // with the LATEST mode.
        RenderRequestSource source = new RenderRequestSource(renderLoop, renderRequest);
        bv.a_2 mode = bv.a_2.LATEST;
        int bufferSize = bv.g_2.b;
        gv.b_2.b(mode, "mode is null");
        return new kv.b_2<>(source, mode);
    }
}
