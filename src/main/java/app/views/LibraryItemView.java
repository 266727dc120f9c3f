package app.views;

import app.mylibrary.LibraryItemHolder;

/**
 * A view showing one library item (a group of the library screen): the library controller keeps
 * weak references to those still downloading and has them redraw as the item changes.
 */
public interface LibraryItemView {
    /** The library item the view shows now, or null. */
    LibraryItemHolder getMyLibraryGroupItem();

    /** Redraws the view from its item (progress, state). */
    void update();
}
