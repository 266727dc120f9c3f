package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.thumbnails.ThumbnailProvider;

/** An issue's cover in a feed row, sized by the row and loaded by its thumbnail provider. */
public class NewspaperThumbnailView extends FrameLayout {
    public final ImageView imageView;

    public NewspaperThumbnailView(Context context) {
        this(context, null);
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes width x height and loads the provider's cover into it. */
    public void bind(int width, int height, ThumbnailProvider provider) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        provider.getSize(this).into(imageView);
    }

    /** Stops the cover's load and hides the view. */
    public void clear() {
        Glide.with(this).clear(imageView);
        imageView.setImageDrawable(null);
        setVisibility(GONE);
    }
}
