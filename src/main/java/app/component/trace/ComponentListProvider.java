package app.component.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import yd.d_2;
import yd.h_2;

/**
 * Returns the registrar's components in the same order, one entry per input, with each named
 * component replaced by a copy whose factory is traced.
 */
public final class ComponentListProvider implements h_2 {
    @Override
    public List<d_2<?>> a(ComponentRegistrar componentRegistrar) {
        final List<d_2<?>> wrappedComponents = new ArrayList<>();
        final List<d_2<?>> originalComponents = componentRegistrar.getComponents();

        for(d_2<?> component: originalComponents) {
            String sectionName = component.a;
            // Components with a null name pass through unchanged, because a trace section needs a
            // name.
            if (sectionName != null) {
                final TracedComponentFactory wrappedFactory = new TracedComponentFactory(sectionName, component);
                // The copy keeps fields a to g as they were, except f, which becomes the tracing
                // factory.
                final d_2<?> newComponent = new d_2<>(
                        component.a,
                        component.b,
                        component.c,
                        component.d,
                        component.e,
                        wrappedFactory,
                        component.g);
                component = newComponent;
            }
            wrappedComponents.add(component);
        }
        return wrappedComponents;
    }
}
