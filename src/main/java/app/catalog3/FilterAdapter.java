/*
 * Binds FilterItem rows to filter buttons in a RecyclerView. Each bind works out a button width:
 * on phones about 2.25 buttons share the settings' total width, and one or two items instead
 * divide the row between them; tablets use the fixed item width. The upper-cased label is measured
 * in a StaticLayout against that width. The result decides whether a type-2 title is shrunk to its
 * widest line or centered full width. The bind then picks the icon by item type and sets a click
 * listener. Holders own disposables that are cleared on bind and recycle, and the adapter's own
 * set is cleared on detach.
 */
package app.catalog3;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.internal.ads.of_2;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import app.images.ImageUrl;
import app.ui.RecyclingListAdapter;
import app.ui.RecyclingViewHolder;
import display.DisplayUtils;

public final class FilterAdapter extends RecyclingListAdapter {
    /**
     * Shared by all instances and set to 2dp on each side in the static block; its left and right
     * sides come off the text width budget.
     */
    public static final Rect padding = new Rect();
    public final Context context;
    public final FilterSettings settings;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public OnFilterClickListener listener;
    public final List<FilterItem> filters;

    public FilterAdapter(Context context, ArrayList list, FilterSettings settings) {
        this.context = context;
        this.settings = settings;

        NewspaperFilterFactory.defaultFilter();
        // The caller's list is kept as is, so later changes to it show in getItemCount and in
        // later binds.
        this.filters = list;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when the list is reordered.
        return (long) i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        FilterViewHolder holder = (FilterViewHolder) holder0;
        // Drops subscriptions left from the holder's previous item before it is reused.
        holder.disposables.clear();
        // Resets the width to wrap content (-2), since an earlier bind may have fixed it to the
        // title width.
        holder.itemView.getLayoutParams().width = -2;

        List<FilterItem> src = filters;
        FilterItem item = src.get(position);

        String label = item.label;
        boolean isTablet = DisplayUtils.isTablet();
        FilterSettings fs = settings;

        int N;
        if (!isTablet) {
            int phoneTotal = fs.totalWidth;

            // Divides the total width by 2.25; for a total of 900 px each item gets 400 px.
            float phoneItem = (float) phoneTotal * 1.0F / (float) (2.5F - 0.25F);
            int count = src.size();
            float total = phoneItem * (float) count;

            // Only true for one or two items, because three items at total/2.25 each already
            // exceed the total. With spacing 26, density 2 and two items, the gap is 26 - 16 = 10,
            // safeTotal is 880, and 880 / 400 = 2.2 gives 2 pieces of 440 px each. A single item
            // gets all 880.
            if (total < (float) phoneTotal) {
                float gap = fs.spacing - DisplayUtils.density * 8.0F;
                float safeTotal = (float) phoneTotal - gap * 2.0F;
                float maxCount = safeTotal * 1.0F / phoneItem;
                int safeCount = (int) maxCount;

                int pieces = Math.min(src.size(), safeCount);
                phoneItem = safeTotal / (float) pieces;
            }
            N = (int) phoneItem;
        } else {
            N = fs.itemWidth;
        }

        boolean isTablet2 = DisplayUtils.isTablet();
        // The horizontal inset is 2 × 20dp on tablets and 2 × 10dp on phones.
        int factor = isTablet2 ? 20 : 10;
        int N0 = 2 * factor;
        float density = DisplayUtils.density;

        Rect pad = padding;
        // The text budget is the item width minus the inset and padding, then minus 36dp more,
        // floored at 0. For N = 440 on a phone at density 2 that is 440 - 40 - 4 = 396, then 396 -
        // 72 = 324.
        int w = (int) ((float) N - (float) N0 * density - pad.left - pad.right);
        int minusN = (int) ((float) w - density * 36.0F);
        int safeN = Math.max(0, minusN);

        // Split on single spaces; the word count bounds how many wrapped lines still count as
        // compact.
        String[] splits4 = label.split(" ");
        String uppered = label.toUpperCase();
        TextView titleView = holder.title;
        TextPaint paint = titleView.getPaint();

        StaticLayout title = new StaticLayout(uppered, paint, safeN,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
        int type = item.type;

        int gravity;
        // The compact layout is used only for type-2 items whose wrapped text needs no more lines
        // than it has words. All other items take the centered, full-width branch.
        if (type == 2 && title.getLineCount() <= splits4.length) {
            titleView.setGravity(0);

            float f = 0.0F;
            for (int i = 0; i < title.getLineCount(); ++i) {
                float width = title.getLineWidth(i);
                f = Math.max(f, width);
            }

            ViewGroup.LayoutParams lp = titleView.getLayoutParams();
            // The title becomes as wide as its widest measured line, rounded up with +1; a widest
            // line of 211.4 px gives 212.
            lp.width = (int) (f + 1.0F);

            if (!DisplayUtils.isTablet() && splits4.length > 1) {
                // Multi-word labels on phones may take at least two lines, even if they measured
                // on one.
                titleView.setMaxLines(Math.max(2, title.getLineCount()));
            } else {
                titleView.setMaxLines(title.getLineCount());
            }

            // Phones with more than two items size the whole button around the title: 37dp + title
            // + 32dp. At density 2 with a 212 px title that is 74 + 212 + 64 = 350 px.
            if (!DisplayUtils.isTablet() && src.size() > 2) {
                View v2 = holder.itemView;
                ViewGroup.LayoutParams vLayoutParams = v2.getLayoutParams();
                int layoutWidth = titleView.getLayoutParams().width;
                int scale3 = DisplayUtils.toPx(37);
                int scale4 = scale3 + layoutWidth;
                int d3 = DisplayUtils.toPx(32);
                vLayoutParams.width = d3 + scale4;
            }
            // Records that the compact layout was chosen; the logo below is only shown in that
            // case.
            gravity = 0;
        } else {
            // The full-width title has no line limit.
            titleView.setGravity(Gravity.CENTER);
            titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleView.setMaxLines(Integer.MAX_VALUE);
            gravity = 1;
        }
        titleView.requestLayout();
        titleView.setText(label);

        TextView counter = holder.counter;
        // The counter is always hidden, and the image stays hidden unless the type below shows it.
        counter.setVisibility(View.GONE);

        ImageView image = holder.image;
        // Cancels any Glide load still aimed at this recycled view, so an earlier item's logo
        // cannot arrive here.
        Glide.with(image).clear(image);
        image.setTag(null);
        image.setVisibility(View.GONE);

        // Types 6 and 7 show the left chevron, type 1 shows a content icon, and type 2 may show a
        // logo. Every other type keeps the image hidden.
        if (type != 6 && type != 7) {
            if (type == 1) {
                image.setVisibility(View.VISIBLE);

                NewspaperFilter filter = item.filter;
                NewspaperFilter.Mode fk = filter.getMode();
                if (fk == NewspaperFilter.Kind.Free) {
                    image.setImageResource(R.drawable.ic_free);
                } else {
                    // When the filter is not free, the icon is picked by content type. Any type
                    // other than Magazine or Book, including null, gets the newspaper icon.
                    CatalogIssue.ContentType ctype = (CatalogIssue.ContentType) filter.getContentType();
                    if (ctype == CatalogIssue.ContentType.Magazine) {
                        image.setImageResource(R.drawable.ic_magazine);
                    } else if (ctype == CatalogIssue.ContentType.Book) {
                        image.setImageResource(R.drawable.ic_books);
                    } else {
                        image.setImageResource(R.drawable.ic_newspaper);
                    }
                }
            } else if (type == 2 && gravity == 0 && !TextUtils.isEmpty(label) && item.filter.logo != null) {
                // The color filter is removed so the logo keeps its own colors.
                image.setColorFilter(null);
                image.setVisibility(View.VISIBLE);

                // The logo is decoded at 30dp square, which is 60 × 60 px at density 2.
                int inner = DisplayUtils.toPx(30);
                // The logo's cacheKey goes with the request so cached copies are found by that
                // key.
                ImageUrl glideUrl = new ImageUrl(new of_2().e(item.filter.logo), item.filter.logo.cacheKey);
                Glide.with(image).load(glideUrl)
                        .apply((RequestOptions) new RequestOptions().override(inner, inner)).into(image);
            }
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.ic_chevron_left);
        }

        View clickTarget = holder.itemView;
        // A new listener is made on every bind, so it always carries the item now shown.
        clickTarget.setOnClickListener(new FilterClickListener(this, item, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context ctx = context;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent, which is why layout params are set below.
        View view = inflater.inflate(R.layout.filter_button, null);

        FilterViewHolder holder = new FilterViewHolder(view);
        holder.disposables = new CompositeDisposable();
        holder.title = (TextView) view.findViewById(com.facebook.core.R.id.title);
        TextView counter = (TextView) view.findViewById(R.id.counter);
        holder.counter = counter;
        holder.image = (ImageView) view.findViewById(com.facebook.login.R.id.image);

        counter.setTextSize(10.0F);

        // Wrap-content width (-2) and a fixed 48dp height.
        view.setLayoutParams(new LinearLayout.LayoutParams(-2, DisplayUtils.toPx(48)));

        counter.setPadding(0, 0, DisplayUtils.toPx(5), DisplayUtils.toPx(DisplayUtils.isTablet() ? 3 : 1));
        return holder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // The adapter's own subscriptions end when it leaves the RecyclerView; holder
        // subscriptions are cleared on their own.
        disposables.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    static {
        padding.set(DisplayUtils.toPx(2), DisplayUtils.toPx(2), DisplayUtils.toPx(2), DisplayUtils.toPx(2));
    }


    /**
     * Receives the clicked item together with its view.
     */
    public interface OnFilterClickListener {
        void onFilterClick(FilterItem item, View view);
    }

    public final class FilterViewHolder extends RecyclingViewHolder {
        public CompositeDisposable disposables;
        public TextView title;
        public TextView counter;
        public ImageView image;

        public FilterViewHolder(View view) {
            super(view);
        }

        /**
         * Clears the image tag and the holder's subscriptions. Any pending Glide load is cleared
         * at the next bind.
         */
        @Override
        public final void recycle() {
            image.setTag(null);
            disposables.clear();
        }
    }
}
