package com.evsanor.pressreader.android.newspaperview;

/**
 * Each implementation decides how an offset maps to an index, position or page; only the
 * signatures are fixed here.
 */
public abstract interface PageContent {

    abstract float getScale();

    abstract void draw();

    abstract boolean containsOffset(float offset);

    abstract boolean isEmpty();

    abstract AnnotationOverlayRenderer[] getItems();

    abstract int getCount();

    abstract void invalidate();

    abstract float getOffset();

    abstract int indexAt(float offset);

    abstract int getLength();

    abstract boolean isScrollable();

    abstract boolean canScrollBy(float delta);

    abstract float getFraction(boolean forward);

    abstract int positionOf(float offset);

    abstract void reset();

    abstract int pageAt(float offset);

    abstract int getCurrentIndex();

    abstract boolean hasItems();

}
