/*
 * Factory that hands creation to the wrapped component's own factory and times each call as an
 * Android trace section named after that component.
 */
package app.component.trace;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedComponentFactory implements ComponentFactory {

    public final String sectionName;
    public final Component<?> component;

    public TracedComponentFactory(String sectionName, Component<?> component) {
        this.sectionName = sectionName;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        String traceSectionName = sectionName;
        Component<?> component = this.component;
        try {
            Trace.beginSection(traceSectionName);
            // this.component holds the unwrapped original, so getFactory() returns the real
            // factory rather than this wrapper, which would otherwise call itself.
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
