/*
 * Name-plus-properties key compared by value. Two descriptors are equal when their names and
 * property maps are equal, and hashCode uses the same two fields.
 */
package model.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    public static FieldDescriptor of(String str) {
        // A descriptor built here equals any descriptor with the same name and an empty map.
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public final int hashCode() {
        // For example, a name hash of 3 with empty properties (hash 0) gives 93.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
