package transitions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/** The transition Glide hands a target with a loaded image (null when there is none). */
public final class ImageTransition {
    public final Transition<? super Drawable> transition;

    public ImageTransition(Transition<? super Drawable> transition) {
        this.transition = transition;
    }
}
