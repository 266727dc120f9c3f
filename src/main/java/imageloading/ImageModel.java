package imageloading;

import app.dialogs.PageUrlBuilder;

import com.bumptech.glide.load.model.GlideUrl;

/** A thumbnail as Glide loads it: the URL the thumbnail server's template gives for the parameters. */
public final class ImageModel extends GlideUrl {

    public ImageModel(String url) {
        super(url);
    }

    /** The model of the image the template names for the parameters. */
    public static ImageModel of(String template, PageUrlBuilder.Parameters parameters) {
        return new ImageModel(new PageUrlBuilder().buildUrl(template, parameters));
    }
}
