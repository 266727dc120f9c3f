package app.thumbnails;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.api.ServiceImageRepository;
import app.dialogs.PageUrlBuilder;
import display.DisplayUtils;
import imageloading.ImageModel;

/**
 * Makes the Glide request of an issue's cover (its first page) for a thumbnail view: the
 * thumbnail server's URL for the issue at a width, width being the room the view is given.
 */
public abstract class ThumbnailProvider {
    public final NewspaperInfo info;
    public int width;

    public ThumbnailProvider(NewspaperInfo info) {
        this.info = info;
    }

    /** The request the view shows. */
    public abstract RequestBuilder getSize(View view);

    /** The cover at sizeDp wide, for the view's Glide lifecycle. */
    public RequestBuilder<Drawable> createRequest(int sizeDp, View view) {
        String template = ServiceImageRepository.imageUrlSubject.getValue();
        if (TextUtils.isEmpty(template)) {
            template = ServiceImageRepository.cdnUrls.get(0);
        }
        PageUrlBuilder.Parameters parameters = new PageUrlBuilder.Parameters(info.cid, 1, info.date, null, null,
                null, DisplayUtils.dpToPx(sizeDp), null, null);
        return Glide.with(view).load(ImageModel.of(template, parameters));
    }
}
