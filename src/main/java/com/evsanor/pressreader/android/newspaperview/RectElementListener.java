/*
 * A SAX start-element listener that turns an element's x, y, w and h attributes into a Rect and
 * appends it to the last PageTextBlock in the shared list.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import rj.PageTextBlock;

public final class RectElementListener implements StartElementListener {
    public final List elements;

    public RectElementListener(List arrayList) {
        this.elements = arrayList;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        List list = this.elements;
        // A block must already be in the list; with an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        PageTextBlock block = (PageTextBlock) list.get(list.size() - 1);
        // A missing or non-numeric attribute makes parseInt throw NumberFormatException.
        int x = Integer.parseInt(attributes.getValue("x"));
        int y = Integer.parseInt(attributes.getValue("y"));
        int width = Integer.parseInt(attributes.getValue("w"));
        int height = Integer.parseInt(attributes.getValue("h"));
        // Width and height become right and bottom edges: x 10, y 20, w 100, h 12 give Rect(10,
        // 20, 110, 32).
        Rect rect = new Rect(x, y, width + x, height + y);
        ArrayList rects = block.rects;
        rects.add(rect);
        // Only the first rectangle sets the block's scale.
        if (rects.size() == 1) {
            // Ratio of the first rectangle's width to the measured width of the text
            float measuredWidth = PageTextBlock.textPaint.measureText(block.text);
            // For example, a width of 100 against a measured width of 50 gives a scale of 2.0.
            block.scale = ((Rect) rects.get(0)).width() / measuredWidth;
        }
    }
}
