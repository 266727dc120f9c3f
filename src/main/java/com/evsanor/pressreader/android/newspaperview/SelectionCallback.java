package com.evsanor.pressreader.android.newspaperview;

public final class SelectionCallback implements bv.i_2 {
    public final BaseRenderView.RenderLoop owner;

    public SelectionCallback(BaseRenderView.RenderLoop renderLoop) {
        this.owner = renderLoop;
    }

    @Override // bv.i_2
    public final void a(kv.b_2.b_3 emitter) {
        // Each subscription replaces the emitter held by the render loop.
        this.owner.emitter = emitter;
    }
}
