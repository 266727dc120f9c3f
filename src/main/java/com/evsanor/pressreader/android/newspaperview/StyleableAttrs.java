/*
 * A single-entry array of attribute resource ids, so its one attribute is at index 0.
 */
package com.evsanor.pressreader.android.newspaperview;

public final class StyleableAttrs {
    // Attribute resource ids
    public static final int[] ATTRS = {2130969519};
}
