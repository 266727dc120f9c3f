package feed;

/**
 * One row of a feed list (article, section header, loading or empty row...). The type picks the
 * view holder that shows it; the item id and key identify the row across reloads.
 */
public interface FeedItemModel {
    String getKey();

    long getItemId();

    int getType();
}
