package com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: the one shown (background) and the one coming in (foreground), which fades
 * in over it; once in, it becomes the shown image and the foreground is emptied again.
 */
public class AnimatedImageSwitcher extends FrameLayout {
    private static final long FADE_MS = 300L;

    private final ImageView backgroundImage;
    private final ImageView foregroundImage;

    public AnimatedImageSwitcher(Context context) {
        this(context, null);
    }

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundImage = new ImageView(context);
        foregroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        foregroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(foregroundImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getForegroundImage() {
        return foregroundImage;
    }

    /** Shows the image at once, over the shown one; complete() then makes it the shown one. */
    public void setDrawable(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(1f);
        foregroundImage.setImageDrawable(drawable);
    }

    /** Fades the image in over the shown one, then makes it the shown one. */
    public void setDrawableAnimated(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(0f);
        foregroundImage.setImageDrawable(drawable);
        foregroundImage.animate().alpha(1f).setDuration(FADE_MS).withEndAction(this::complete).start();
    }

    /** The incoming image becomes the shown one; the foreground is emptied for the next. */
    public void complete() {
        Drawable incoming = foregroundImage.getDrawable();
        if (incoming == null) {
            return;
        }
        backgroundImage.setImageDrawable(incoming);
        foregroundImage.setImageDrawable(null);
        foregroundImage.setAlpha(1f);
    }
}
