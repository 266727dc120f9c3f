/*
 * List item type for search results, with one shared placeholder instance that adds nothing to
 * ListItem.
 */
package com.evsanor.pressreader.android.publications.ui.search;

import items.ListItem;

public interface SearchResultItem extends ListItem {
    final class PlaceholderSearchResultItem implements SearchResultItem {
        public static final PlaceholderSearchResultItem INSTANCE = new PlaceholderSearchResultItem();
    }
}
