/*
 * Builds text such as Name{a=1, b=[1, 2]} from a linked list of name-value holders.
 */
package base;

import java.util.Arrays;

public final class ToStringHelper {
    public final String name;

    public static class ValueHolder {
        public String name;
        public Object value;
    public ValueHolder next;
    }
    /**
     * A sentinel with no value; toString starts at head.next, so an empty list prints as Name{}.
     */
    public final ValueHolder head = new ValueHolder();
    /**
     * tail starts at the sentinel, which marks the list as empty.
     */
    public ValueHolder tail = head;

    public static final class ExtraValueHolder extends ValueHolder {}

    public ToStringHelper(String className) {
        name = className;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(name);
        builder.append('{');
        String separator = "";
        for (ValueHolder valueHolder = this.head.next; valueHolder != null; valueHolder = valueHolder.next) {
            Object obj = valueHolder.value;
            boolean additional = valueHolder instanceof ExtraValueHolder;
            builder.append(separator);
            // A holder without a name prints only its value.
            if (valueHolder.name != null) {
                builder.append(valueHolder.name);
                builder.append('=');
            }
            // An array is wrapped in a one-element array for deepToString and the outer brackets
            // are cut off, so an int array of 1 and 2 prints as [1, 2]; a null value prints as
            // null.
            if (obj != null && obj.getClass().isArray()) {
                String objectsToString = Arrays.deepToString(new Object[]{obj});
                builder.append(objectsToString, 1, objectsToString.length() - 1);
            } else {
                builder.append(obj);
            }
            separator = ", ";
        }
        builder.append('}');
        return builder.toString();
    }
}
