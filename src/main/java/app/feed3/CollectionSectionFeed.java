/*
 * An ArticleLoader for a collection section that reports itself as not paged; the service, key,
 * collection and both flags go to ArticleLoader unchanged.
 */
package app.feed3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class CollectionSectionFeed extends ArticleLoader {
    public CollectionSectionFeed(Service service, String key, Collection collection, boolean primary, boolean secondary) {
        super(service, key, collection, primary, secondary);
    }

    @Override
    public final boolean isPaged() {
        return false;
    }
}
