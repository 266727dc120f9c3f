/*
 * Turns a page of home feed JSON items into feed items, inserting section title and header items
 * where the section changes. It keeps its section state on the shared HomeFeedProvider, so
 * boundaries are detected across pages. Forward pages track the newest section and append at the
 * end; backward pages track the oldest section and build the list from the front. Elements that
 * fail are logged and skipped.
 */
package app.feed3;

import com.google.android.gms.internal.ads.lr_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.dialogs.NetworkUtils;
import feed.ArticleFlowData;
import feeditems.ConnectionOnlyItem;
import feed.FeedItemModel;
import feeditems.SectionEndItem;
import feeditems.SectionHeaderItem;
import feeditems.SectionTitleItem;
import logging.Logger;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;

public final class FeedItemsMapper implements Function {
    public final int direction;
    public final lr_2 parser;
    public final HomeFeedProvider provider;

    public FeedItemsMapper(HomeFeedProvider provider, int direction, lr_2 parser) {
        this.provider = provider;
        this.direction = direction;
        this.parser = parser;
    }

    @Override
    public final Object apply(Object obj) {
        JsonArray jsonArray = (JsonArray) obj;
        HomeFeedProvider homeFeedProvider = this.provider;
        // Pages loaded with direction 1 keep their order, the others are reversed
        ArrayList elements = new ArrayList(jsonArray.size());
        Iterator it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement jsonElement = (JsonElement) it.next();
            if (this.direction == 1) {
                elements.add(jsonElement);
            } else {
                elements.add(0, jsonElement);
            }
        }
        // Reversed pages are processed from their last element, and each result is inserted at
        // index 0, so the output keeps page order. For example, [a, b, c] is walked as c, b, a and
        // builds [c], then [b, c], then [a, b, c].
        ArrayList items = new ArrayList(jsonArray.size());
        Iterator elementIterator = elements.iterator();
        while (elementIterator.hasNext()) {
            JsonElement element = (JsonElement) elementIterator.next();
            // Each element has its own try, so a malformed one is logged under HomeFeed and
            // skipped while the rest of the page is still mapped.
            try {
                JsonObject asJsonObject = element.getAsJsonObject();
                JsonElement sectionElement = asJsonObject.get("section");
                FeedItemModel item = lr_2.a(asJsonObject, false);
                // ConnectionOnlyItem results are dropped while offline; all other items continue.
                if (!(item instanceof ConnectionOnlyItem) || NetworkUtils.isConnected()) {
                    HomeFeedSection titleSection = null;
                    if (sectionElement != null && !sectionElement.isJsonNull()) {
                        HomeFeedSection currentSection = new HomeFeedSection(sectionElement.getAsJsonObject());
                        if (item instanceof ArticleFlowData) {
                            ((ArticleFlowData) item).article.setSection(currentSection);
                        }
                        // Going forward, newestSection is the section of the last appended item.
                        // At a change, the previous section gets a trailing SectionHeaderItem when
                        // its type is 7, 6, 4 or 0, and the new section becomes the title
                        // candidate. The first section seen this way is kept as firstSection.
                        if (this.direction == 1) {
                            if (!currentSection.equals(homeFeedProvider.newestSection)) {
                                if (homeFeedProvider.firstSection == null) {
                                    homeFeedProvider.firstSection = currentSection;
                                }
                                HomeFeedSection newestSection = homeFeedProvider.newestSection;
                                if (newestSection != null) {
                                    int type = newestSection.type;
                                    if (type == 7 || type == 6 || type == 4 || type == 0) {
                                        items.add(new SectionHeaderItem(newestSection));
                                    }
                                }
                                titleSection = currentSection;
                            }
                            homeFeedProvider.newestSection = currentSection;
                            if (homeFeedProvider.oldestSection == null) {
                                homeFeedProvider.oldestSection = currentSection;
                            }
                        } else if (!currentSection.equals(homeFeedProvider.oldestSection)) {
                            HomeFeedSection oldestSection = homeFeedProvider.oldestSection;
                            if (oldestSection != null) {
                                titleSection = oldestSection;
                            }
                            homeFeedProvider.oldestSection = currentSection;
                        }
                    } else if (this.direction == 1) {
                        if (item instanceof SectionEndItem) {
                            items.add(new SectionHeaderItem(homeFeedProvider.newestSection));
                        }
                        homeFeedProvider.newestSection = null;
                    } else {
                        homeFeedProvider.oldestSection = null;
                    }
                    if (this.direction == 1) {
                        if (titleSection != null && titleSection.hasTitle()) {
                            items.add(new SectionTitleItem(titleSection));
                        }
                        items.add(item);
                    } else {
                        // Insertions at index 0 end up in reverse order: title, then header, then
                        // item gives item, header of the new oldest section, title of the previous
                        // section. The title is left out for firstSection, which already got its
                        // title during forward loading.
                        if (titleSection != null && titleSection.hasTitle()) {
                            if (!titleSection.equals(homeFeedProvider.firstSection)) {
                                items.add(0, new SectionTitleItem(titleSection));
                            }
                            HomeFeedSection oldestSection = homeFeedProvider.oldestSection;
                            if (oldestSection != null) {
                                int type = oldestSection.type;
                                if (type == 7 || type == 6 || type == 4 || type == 0) {
                                    items.add(0, new SectionHeaderItem(oldestSection));
                                }
                            }
                        }
                        items.add(0, item);
                    }
                }
            } catch (Throwable th) {
                Logger.Tree tree = Logger.tree;
                tree.tag("HomeFeed");
                tree.log(th);
            }
        }
        return items;
    }
}
