/*
 * Shows one catalog issue in a feed. bind stores the service, issue and stories. It then starts a
 * catalog fetch whose result goes to TaskConsumer or CampaignErrorConsumer, sets up the favorite
 * button, lays the card out and starts loadCover. loadCover fetches thumbnail URLs for the service
 * and passes them to ImageLoadConsumer, which loads the cover into ImageTarget and, while the
 * cover size is unknown, into CoverTarget. Either target fills imageBounds from the image's
 * intrinsic size and calls updateLayout again. Every subscription goes into disposables, and
 * recycle clears them, the image targets and imageBounds, so a reused holder starts from a clean
 * state.
 */
package app.catalog2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ServiceImageRepository;

import listeners.ArticleListener;

import io.reactivex.internal.functions.Functions;

import app.ui.campaign.CampaignErrorConsumer;

import app.articles.ui.ActionClickListener;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import app.di2.AppContainer;

import display.DisplayUtils;

import io.reactivex.disposables.CompositeDisposable;

import feed.CatalogFeedItem;
import feed.FeedItemModel;

import mirovik.ui.TaskConsumer;

import imageloading.ImageLoaderUtils;

import java.util.ArrayList;

import newspaperlist.NewspaperListListener;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import events.PreviewEventHandler;

import preview.ArticlePreviewLayoutManager;

import app.reading.actions.ReadingSection;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import thumbnails.ThumbnailRequest;

public final class CatalogViewHolder extends ParallaxViewHolder {
    public static final int CATALOG_VIEW_TYPE = 0;

    public final String className = CatalogViewHolder.class.getSimpleName();

    /**
     * Holds the cover's intrinsic size in right and bottom while left and top stay 0. A zero width
     * or height means the size is unknown, so updateLayout uses the default height and hides the
     * story list.
     */
    public final Rect imageBounds = new Rect();

    /**
     * labelHeight and coverHeight are fixed pixel heights converted once from dp. updateLayout
     * subtracts them from the width for the default image height and adds them to the card height.
     */
    public final int labelHeight = DisplayUtils.dpToPx(62);
    public final int coverHeight = DisplayUtils.dpToPx(108);

    /**
     * Owns every Rx subscription started by bind and loadCover, so recycle can cancel results
     * meant for a previous item.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final AnimatedImageSwitcher background;
    public final NewspaperListView storyList;
    public final ImageView favoriteIcon;
    public final TextView favoriteText;
    public final ProgressBar favoriteProgress;
    public final View tintView;
    public final View favoriteButton;

    /**
     * layout must be set by bind before loadCover or updateLayout runs, because both read
     * layout.width.
     */
    public ArticlePreviewLayoutManager layout;
    public ArticleListener presenter;
    public Service service;
    public ArrayList stories;
    public ImageTarget imageTarget;
    public CoverTarget backgroundTarget;

    /**
     * Mirrors bundleInfo.isPinned. FavoriteUpdater copies it back into isPinned, and
     * updateFavoriteState renders it.
     */
    public boolean favorite;

    public CatalogIssue bundleInfo;

    public CatalogViewHolder(View itemView) {
        super(itemView);

        background = (AnimatedImageSwitcher) itemView.findViewById(R.id.background);
        storyList = (NewspaperListView) itemView.findViewById(R.id.newspaperListView);
        favoriteIcon = (ImageView) itemView.findViewById(R.id.favoriteIcon);
        favoriteText = (TextView) itemView.findViewById(R.id.favoriteText);
        favoriteProgress = (ProgressBar) itemView.findViewById(R.id.favoriteProgress);
        tintView = itemView.findViewById(R.id.tintView);
        favoriteButton = itemView.findViewById(R.id.favorite);

        favoriteButton.setOnClickListener(
                new ActionClickListener(2, this));

        storyList.setListener(
                new NewspaperListListener(this));
    }

    /**
     * Clearing disposables first stops late network or image results from writing into a holder
     * that is being reused for another item.
     */
    @Override
    public final void recycle() {
        final Context c = itemView.getContext();
        disposables.clear();

        final AnimatedImageSwitcher bg = background;
        ImageLoaderUtils.clearImage(c, bg.getBackgroundImage());
        ImageLoaderUtils.clearImage(c, bg.getForegroundImage());
        ImageLoaderUtils.clearTarget(c, imageTarget);
        // Targets are set to null after clearing, so a later clearTarget call in loadCover or
        // ImageLoadConsumer does not act on a stale target.
        imageTarget = null;
        ImageLoaderUtils.clearTarget(c, backgroundTarget);
        backgroundTarget = null;

        storyList.setAdapter(null);

        // Only right and bottom are reset because left and top stay 0, which makes width() and
        // height() return 0 again so the next bind remeasures.
        imageBounds.right = 0;
        imageBounds.bottom = 0;
    }

    /**
     * Halves the offset and applies it only when placeholderHeight is unset (-1) or larger, so the
     * translation can only shrink. For example, offsets 200, 100 and 300 give 100 (applied), 50
     * (applied) and 150 (ignored).
     */
    @Override
    public final void updateParallax(int offset) {
        offset = offset / 2;

        if (placeholderHeight == -1 || placeholderHeight > offset) {
            placeholderHeight = offset;
            storyList.setTranslationX(offset);
        }
    }

    /**
     * Fields are assigned before updateFavoriteState, updateLayout and loadCover because those
     * methods read bundleInfo, layout, presenter, stories and service.
     */
    @Override
    public final void bind(Service service,
                           FeedItemModel feedItem,
                           ArticleListener presenter,
                           PreviewEventHandler previewHandler,
                           ArticlePreviewLayoutManager layout,
                           ReadingSection section) {
        final CatalogFeedItem item = (CatalogFeedItem) feedItem;

        this.service = service;
        this.bundleInfo = item.issue;
        this.stories  = item.stories;

        // The catalog result is delivered on the main thread, so TaskConsumer and
        // CampaignErrorConsumer can touch views; the observer is kept in disposables for recycle.
        final Single s = AppContainer.getInstance()
                .getCatalogService()
                .fetch(item.issue.cid).observeOn(AndroidSchedulers.mainThread());
        final ConsumerSingleObserver observer =
                new ConsumerSingleObserver(
                        new TaskConsumer(1, this), new CampaignErrorConsumer(1, this));
        s.subscribe(observer);
        disposables.add(observer);

        this.layout = layout;
        this.presenter = presenter;

        // The favorite flag is seeded from the issue's pinned state on every bind, discarding any
        // value left from the previous item.
        favorite = bundleInfo.isPinned;

        updateFavoriteState();
        updateLayout();
        loadCover(bundleInfo, false);
    }

    /**
     * Any earlier cover load is cleared first. The thumbnail is requested at half the layout
     * width; for example, a layout 1080 px wide gives a request width of 540. When service is
     * null, no load starts.
     */
    public final void loadCover(CatalogIssue bundleInfo, boolean animate) {
        final Context c = itemView.getContext();
        ImageLoaderUtils.clearTarget(c, imageTarget);
        imageTarget = null;

        final ThumbnailRequest request = new ThumbnailRequest(bundleInfo);
        request.width = (int) (layout.width / 2d);

        if (service != null) {
            final Single s = ServiceImageRepository.getThumbnailUrls(service)
                    .observeOn(AndroidSchedulers.mainThread());
            final ConsumerSingleObserver observer =
                    new ConsumerSingleObserver(
                            new ImageLoadConsumer(this, c, request, animate), Functions.emptyConsumer());
            s.subscribe(observer);
            disposables.add(observer);
        }
    }

    /**
     * Sizes the card from the layout width. At 3 px per dp and w = 1080: imageWidth = (1080 - 120)
     * / 1.25 = 768, and the default imageHeight = 1080 - 324 - 186 = 570. A known 600x800 cover
     * instead gives 768 * 800 / 600 = 1024, and the total height is 324 + 186 + 1024 plus the
     * shadow's top and bottom padding.
     */
    public final void updateLayout() {
        final int w = layout.width;
        final Rect padding = new Rect();
        // The shadow drawable's padding is read so the card height leaves room for the shadow
        // drawn around it.
        itemView.getContext().getResources()
                .getDrawable(R.drawable.shadow2)
                .getPadding(padding);

        final int tintShadowHeight = padding.top + padding.bottom;
        final int imageWidth = (int) ((w  - DisplayUtils.dpToPx(20) * 2) / 1.25f);
        final int defImageHeight = w
                        - coverHeight
                        - labelHeight;
        final int imageHeight;

        if (imageBounds.width() > 0 && imageBounds.height() > 0) {
            // Multiplying by 1f first makes the aspect ratio float math, so it is not truncated by
            // integer division.
            imageHeight = (int) (imageWidth * 1f * imageBounds.height() / imageBounds.width());
        } else {
            imageHeight = defImageHeight;
        }

        final int h = coverHeight + labelHeight + imageHeight + tintShadowHeight;

        // Apply params
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        background.setLayoutParams(params);

        tintView.getLayoutParams().width = w;
        tintView.getLayoutParams().height = h;
        tintView.requestLayout();

        // Setup story flow
        if (imageBounds.width() > 0 && imageBounds.height() > 0) {
            storyList.setVisibility(View.VISIBLE);
            storyList.itemWidth = imageWidth;
            storyList.itemHeight = imageHeight;
            storyList.articleListener = this.presenter;
            storyList.previewLayout = this.layout;
            NewspaperListView.StoriesAdapter adapter = (NewspaperListView.StoriesAdapter) storyList.getAdapter();
            // An existing adapter is reused and only its items are replaced; after recycle sets
            // the adapter to null, a new one is created here.
            if (adapter == null) {
                adapter = storyList.new StoriesAdapter();
                storyList.setAdapter(adapter);
            }
            adapter.items = stories;
            adapter.notifyDataSetChanged();
        } else {
            storyList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also ends any in-progress favorite state by hiding the progress bar and re-enabling the
     * button, then picks the icon and text from favorite.
     */
    public final void updateFavoriteState() {
        favoriteProgress.setVisibility(View.INVISIBLE);
        favoriteButton.setEnabled(true);
        favoriteIcon.setImageResource(favorite
                ? R.drawable.ic_favorite_white
                : R.drawable.ic_favorite_empty);
        favoriteText.setText(favorite
                ? R.string.my_publication
                : R.string.add_my_publications);
    }
}
