package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the bindings' bind(view) methods.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * The first view with this id below view (its children and their subtrees, in child order; view
     * itself is not matched), or null when there is none, so the binding can name the missing id.
     */
    public static View findRequiredView(int id, View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
