package imageloading;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/** Cancels image loads of recycled views: Glide stops the load and frees what it held. */
public final class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    public static void clearImage(Context context, ImageView view) {
        if (view != null) {
            Glide.with(context).clear(view);
        }
    }

    public static void clearTarget(Context context, Target<?> target) {
        if (target != null) {
            Glide.with(context).clear(target);
        }
    }
}
