package app.component.trace;

import android.os.Trace;

import yd.d_2;
import yd.g_2;
import yd.x_2;

/**
 * Wraps one component's factory so that creating the component runs inside a named Trace section.
 */
public final class TracedComponentFactory implements g_2 {

    public final String sectionName;
    public final d_2<?> component;

    public TracedComponentFactory(String sectionName, d_2<?> component) {
        this.sectionName = sectionName;
        this.component = component;
    }

    @Override
    public Object a(x_2 container) {
        String traceSectionName = sectionName;
        d_2<?> component = this.component;
        // endSection runs in finally so the section is closed even when the factory throws; begin
        // and end stay paired on this thread.
        try {
            Trace.beginSection(traceSectionName);
            return component.f.a(container);
        } finally {
            Trace.endSection();
        }
    }
}
