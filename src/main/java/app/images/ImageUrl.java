package app.images;

import com.bumptech.glide.load.model.GlideUrl;

/** An image URL that Glide caches under the given key rather than the URL. */
public final class ImageUrl extends GlideUrl {
    private final String cacheKey;

    public ImageUrl(String url, String cacheKey) {
        super(url);
        this.cacheKey = cacheKey;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }
}
