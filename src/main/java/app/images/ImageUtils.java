package app.images;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/** Cancels the image load of a recycled view; Glide frees what it held for it. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void clear(Context context, View view) {
        if (view != null) {
            Glide.with(context).clear(view);
        }
    }

    /** clear for each view (the pages of a page set). */
    public static void clear(Context context, java.util.List<? extends View> views) {
        for (View view : views) {
            clear(context, view);
        }
    }
}
