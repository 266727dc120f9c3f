/*
 * A SAX start-element listener that appends a new PageTextBlock, built from the element's text
 * attribute, to the shared list. The block it adds becomes the last one, which is the one
 * RectElementListener adds rectangles to when given the same list.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import rj.PageTextBlock;

public final class TextElementListener implements StartElementListener {
    public final List elements;

    public TextElementListener(List arrayList) {
        this.elements = arrayList;
    }

    @Override // android.sax.StartElementListener
    public final void start(Attributes attributes) {
        this.elements.add(new PageTextBlock(attributes.getValue("text")));
    }
}
