package app.viewbinding;

import android.view.View;

/**
 * A hand-written view binding (app/binding, .../databinding): holds the views of one layout and
 * gives its root view.
 */
public interface BindingViewHolder {
    View getRoot();
}
