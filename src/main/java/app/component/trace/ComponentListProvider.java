/*
 * Rewrites the component list of a Firebase ComponentRegistrar so that each component with a name
 * builds its instance through a TracedComponentFactory, which wraps creation in an Android trace
 * section. Components whose getName() returns null pass through unchanged, and the returned list
 * keeps the registrar's order.
 */
package app.component.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

public final class ComponentListProvider implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        final List<Component<?>> wrappedComponents = new ArrayList<>();
        final List<Component<?>> originalComponents = componentRegistrar.getComponents();

        for(Component<?> component: originalComponents) {
            String sectionName = component.getName();
            // Only named components are wrapped, because the name becomes the label of the trace
            // section.
            if (sectionName != null) {
                final TracedComponentFactory wrappedFactory = new TracedComponentFactory(sectionName, component);
                // The copy keeps every field as it was, except the factory, which becomes the tracing
                // factory.
                final Component<?> newComponent = component.withFactory(wrappedFactory);
                component = newComponent;
            }
            wrappedComponents.add(component);
        }
        return wrappedComponents;
    }
}
