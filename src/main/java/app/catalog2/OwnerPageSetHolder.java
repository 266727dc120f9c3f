/*
 * Binds a feed row showing a page set's title, its pages and an avatar, with a context-menu
 * button. bind looks up the page set's issue in the cache manager. On a hit it fills the views at
 * once through bindContent; otherwise it starts a page-set request whose outcome goes, on the main
 * thread, to PageSetLoadedConsumer or ErrorConsumer. Both subscriptions made in bind go into one
 * CompositeDisposable, which recycle clears together with the image loads.
 */
package app.catalog2;

import android.view.View;
import android.widget.TextView;

import app.api.PageSetRequests;
import app.busevents.BusEvent;
import listeners.ArticleListener;
import app.di2.AppContainer;
import app.eventhandlers.EventConsumer;
import bus.EventBus;
import feed.FeedItemModel;
import app.feed.PageSetItemModel;
import app.images.ImageUtils;
import preview.ArticlePreviewLayoutManager;
import pages.PageSet;
import events.PreviewEventHandler;
import app.reading.actions.ReadingSection;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;
import com.evsanor.pressreader.android.view.AvatarView;

public final class OwnerPageSetHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    /**
     * Holds the page-set load and the event-bus subscription added in bind; only recycle clears
     * it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final TextView owner;
    public final PageSetView pages;
    public final AvatarView avatar;
    public final View contextMenu;
    public Service service;

    public OwnerPageSetHolder(View itemView) {
        super(itemView);
        this.owner = (TextView)itemView.findViewById(R.id.owner);
        this.pages = (PageSetView)itemView.findViewById(R.id.pages_frame);
        this.avatar = (AvatarView)itemView.findViewById(R.id.avatar);
        this.contextMenu = itemView.findViewById(R.id.image_contextMenu);
    }

    /**
     * Releases the page image and avatar loads, then calls disposables.clear() on everything bind
     * registered.
     */
    @Override
    public final void recycle() {
        ImageUtils.clear(this.pages.getContext(), this.pages.imageView);
        ImageUtils.clear(itemView.getContext(), this.avatar);
        this.disposables.clear();
    }

    @Override
    public final void bind(Service service, FeedItemModel data, ArticleListener callbacks, PreviewEventHandler artHandler, ArticlePreviewLayoutManager layoutManager, ReadingSection readingSection) {
        final PageSetItemModel pageSetItem = (PageSetItemModel) data;
        this.service = service;
        final PageSet pageSet = pageSetItem.pageSet;
        // A cached issue lets the row bind at once with its right-to-left flag; otherwise the page
        // set is fetched before anything is shown.
        final CatalogIssue cachedIssue = AppContainer.getInstance().getCacheManager().getIssue(null, pageSet.cid);
        if (cachedIssue != null) {
            // The cached issue's isRightToLeft is passed in as bindContent's isDownloaded
            // argument.
            this.bindContent(pageSet, cachedIssue.isRightToLeft, callbacks, layoutManager);
        } else {
            // not cached yet: load the page set and bind it on the main thread
            io.reactivex.Single request = new io.reactivex.internal.operators.single.SingleFlatMap<>(PageSetRequests.getPageSet(service, pageSet.id), new IssueInfoMapper(service)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new PageSetLoadedConsumer(this, pageSet, callbacks, layoutManager), new ErrorConsumer(this, pageSet, callbacks, layoutManager));
            request.subscribe(observer);
            // Held in disposables, so recycle() reaches this load through disposables.clear().
            this.disposables.add(observer);
        }
        // Listens for every BusEvent on the main thread with EventConsumer. This runs on each
        // bind, cached or not, and stays subscribed until recycle clears disposables.
        this.disposables.add(EventBus.instance.listen(BusEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer()));
    }

    /**
     * Fills the row from a page set: the owner text and the avatar come from the title (with the
     * image), pages are bound with the given flag, and the context menu gets a listener for this
     * page set.
     */
    public final void bindContent(PageSet pageSet, boolean isDownloaded, ArticleListener callbacks, ArticlePreviewLayoutManager layoutManager) {
        this.owner.setText(pageSet.title);
        this.pages.bind(pageSet.pages, pageSet.sections, isDownloaded, true, callbacks, layoutManager);
        this.avatar.setUser(pageSet.title, pageSet.image);
        this.contextMenu.setOnClickListener(new ActionMenuClickListener(this, callbacks, pageSet));
    }
}
