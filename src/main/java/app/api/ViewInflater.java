package app.api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout with the inflater of the context the given view belongs to (the list or
 * container that will hold the new view).
 */
public final class ViewInflater implements io.reactivex.functions.Function<com.google.gson.JsonElement, Object> {

    /**
     * As a mapping step (the order flow's library profile call), reads the account's external
     * access from the profile answer: see api.ProfileResponse.accessInfo.
     */
    @Override
    public Object apply(com.google.gson.JsonElement answer) {
        return api.ProfileResponse.accessInfo(answer);
    }


    /**
     * The view is made from parent's context; root and attachToRoot are passed to the inflater as
     * they are (root only lends its layout params when attachToRoot is false).
     */
    public static View inflate(View parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
