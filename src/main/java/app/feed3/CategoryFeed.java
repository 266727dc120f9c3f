/*
 * Loads one category section of the home feed page by page from the categories API, using an
 * offset into the items it already holds. The constructor copies locale, size and section from the
 * given section and derives a country display name from the locale. loadData either replays the
 * held items or requests the next page, and addData then moves pageOffset past them. prepareData
 * adds CategoryThumbnailMapper so articles without a thumbnail get one before display.
 */
package app.feed3;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.kr_2;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import callbacks.ConfigChangeReceiver;
import callbacks.NewsReleaseErrorHandler;
import app.di2.ComponentHolder;
import feed.FeedItemModel;
import format.TextJoiner;
import preview.ArticlePreviewLayoutManager;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFlatMap;
import strings.PathBuilder;

import java.util.List;
import java.util.Locale;

public final class CategoryFeed extends HomeFeedBase {
    public final String categoryId;
    public final String locale;
    public final String localeName;
    public final int pageSize;
    public ArticlePreviewLayoutManager subscription;
    /**
     * Index of the next item to request; loadData compares it with the size of loadedData to
     * choose between replaying held items and a network page.
     */
    public int pageOffset;
    public final Integer sectionSize;
    public HomeFeedSection section;
    /** The interest a category section (type 6) shows, which the reader may follow; null for other sections. */
    public final String interestId;

    /** The app graph's name for subscription, the layout manager of the feed's article previews. */
    public ArticlePreviewLayoutManager getFeedLayoutManager() {
        return subscription;
    }

    public void setFeedLayoutManager(ArticlePreviewLayoutManager feedLayoutManager) {
        this.subscription = feedLayoutManager;
    }

    public CategoryFeed(Service service, HomeFeedSection homeFeedSection, String categoryId, int pageSize) {
        super(service);
        String title = homeFeedSection.title;
        ComponentHolder.instance.injectCategoryFeed(this);
        this.categoryId = categoryId;
        this.locale = homeFeedSection.locale;
        String country = null;
        // Only a locale with a region part yields a country name. For "en-GB" the split gives en
        // and GB, and localeName becomes the display name of GB in the device language; "en" alone
        // or a null locale leaves localeName null.
        if (this.locale != null) {
            String[] split = this.locale.split("-");
            if (split.length > 1) {
                country = new Locale(split[0], split[1]).getDisplayCountry();
                TextJoiner.join(title, " | ", country);
            }
        }
        this.localeName = country;
        this.sectionSize = homeFeedSection.size;
        this.section = homeFeedSection;
        this.pageSize = pageSize;
        this.interestId = homeFeedSection.type == 6 ? homeFeedSection.category : null;
    }

    public boolean isInterest() {
        return interestId != null;
    }

    @Override
    public final void addData(List<FeedItemModel> list) {
        // A page is added through the base class only when pageOffset has reached the held count.
        // Otherwise nothing is added, matching loadData, which then emits the held items instead
        // of a new page, and pageOffset jumps to the held count, e.g. from 0 to 20 when 20 items
        // are held.
        int offset = this.pageOffset;
        List<FeedItemModel> loaded = this.loadedData;
        if (offset >= loaded.size()) {
            super.addData(list);
        } else {
            this.pageOffset = this.loadedData.size();
        }
    }

    @Override
    public final Observable<List<FeedItemModel>> loadData() {
        Single task;
        // With no locale the path has no locales segment. The page is requested with limit
        // pageSize and offset pageOffset, e.g. limit 10 and offset 20.
        if (this.pageOffset < this.loadedData.size()) {
            task = Single.just(this.loadedData);
        } else {
            int start = this.pageOffset;
            String localeCode = this.locale;
            boolean empty = TextUtils.isEmpty(localeCode);
            String category = this.categoryId;
            String path = empty ? android.support.v4.media.b_2.b("v1/categories/", category, "/feed/items")
                    : PathBuilder.build("v1/categories/", category, "/locales/", localeCode, "/feed/items");
            ApiRequest request = new ApiRequest(kr_2.a(), path);
            request.addParam("limit", String.valueOf(this.pageSize));
            request.addParam("offset", String.valueOf(start));
            request.addParam("articleFields", Integer.toString(3439));
            // cache() keeps a single network call however often the Single is subscribed, and the
            // result continues on the computation scheduler into NewsReleaseErrorHandler.
            Single response = request.execute().cache().observeOn(Schedulers.computation());
            task = new SingleFlatMap<>(response, new NewsReleaseErrorHandler(3, this));
        }
        // Both branches, replay or network, pass through ConfigChangeReceiver before becoming an
        // Observable.
        return new SingleFlatMap<>(task, new ConfigChangeReceiver(2, this)).toObservable();
    }

    @Override
    public final String getType() {
        return "categories";
    }

    @Override
    public final Observable<List<FeedItemModel>> prepareData(List<FeedItemModel> list) {
        // Thumbnails are looked up over the input list, while the list emitted is the one the base
        // class prepared.
        return super.prepareData(list).flatMap(new CategoryThumbnailMapper(this, list));
    }
}
