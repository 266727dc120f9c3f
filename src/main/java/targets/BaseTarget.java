package targets;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transitions.ImageTransition;

/**
 * A Glide target of the catalog cards, sized by the image itself: subclasses get the loaded
 * image; nothing is held that a cleared load would have to drop.
 */
public abstract class BaseTarget extends CustomTarget<Drawable> {

    public abstract void onResourceReady(Object resource, ImageTransition transition);

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        onResourceReady(resource, new ImageTransition(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
