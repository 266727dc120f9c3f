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

    /** The width the box takes on screen at the current zoom. */
    default int getBoxWidth() {
        return getLength();
    }

    /** The width of the box's page at the given scale. */
    default int getPageWidth(float scale) {
        return pageAt(scale);
    }

    /** The renderers of the pages in the box. */
    default AnnotationOverlayRenderer[] getOverlayRenderers() {
        AnnotationOverlayRenderer[] items = getItems();
        return items != null ? items : new AnnotationOverlayRenderer[0];
    }

    /** A spread box holding only its left page. */
    default boolean isLeftOnly() {
        return false;
    }

    /** A spread box holding only its right page. */
    default boolean isRightOnly() {
        return false;
    }

    /** Rebuilds what the box derives from its pages after they changed (the pending links). */
    default void update() {
        invalidate();
    }

}
