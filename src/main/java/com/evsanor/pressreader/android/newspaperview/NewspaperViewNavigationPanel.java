package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.view.CalendarView;
import com.hola.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.EnumMap;

import app.dialogs.Resource;
import app.library.MyLibraryItem;
import bus.EventBus;
import dates.IssueDatesLoader;
import display.DisplayUtils;
import events.ToolbarEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The side panel of the page view on tablets (and, as NewspaperViewNavigationInDrawerPanel, the
 * drawer on phones): the issue's title, its actions (page or text view, radio, favourites, font,
 * more) and the issue calendar, over a strip that follows the page view's scrolling. An action
 * posts a ToolbarEvent on the event bus for the reader to act on.
 */
public class NewspaperViewNavigationPanel extends LinearLayout {
    /** Mode of a panel showing pages. */
    public static final int DEFAULT_MODE = 0;
    /** Mode of a panel showing the text view. */
    public static final int TEXT_MODE = 1;

    public MyLibraryItem item;
    public boolean isTouching;
    public boolean skipScrollCallback;
    public boolean autoScrollEnabled = true;
    public boolean expanded = true;
    public boolean isFavorite;
    public int mode = DEFAULT_MODE;
    public final ArrayList<View> actionViews = new ArrayList<>();
    public final TextView titleView;
    public final LinearLayout actionsRow;
    public final HorizontalScrollView strip;
    public final LinearLayout stripContent;
    private final EnumMap<ToolbarEvent.ToolbarItemType, ImageView> actions = new EnumMap<>(ToolbarEvent.ToolbarItemType.class);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CalendarView calendarView;
    private View moreView;

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.colorSecondary);
        int pad = DisplayUtils.dpToPx(12);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextColor(getResources().getColor(R.color.colorOnSecondary));
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionsRow = new LinearLayout(context);
        actionsRow.setOrientation(HORIZONTAL);
        actionsRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(actionsRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addAction(ToolbarEvent.ToolbarItemType.PageMode, R.drawable.ic_pageview);
        addAction(ToolbarEvent.ToolbarItemType.TextView, R.drawable.ic_textview);
        addAction(ToolbarEvent.ToolbarItemType.Radio, R.drawable.ic_volume_up_black_24dp);
        addAction(ToolbarEvent.ToolbarItemType.Favorites, R.drawable.ic_favorite_empty);
        addAction(ToolbarEvent.ToolbarItemType.FontIncrease, R.drawable.am_font);
        addAction(ToolbarEvent.ToolbarItemType.FontDecrease, R.drawable.am_font);
        moreView = addAction(ToolbarEvent.ToolbarItemType.MoreMenuTouch, R.drawable.ic_more_vert_24dp);
        strip = new HorizontalScrollView(context);
        strip.setHorizontalScrollBarEnabled(false);
        stripContent = new LinearLayout(context);
        stripContent.setOrientation(HORIZONTAL);
        strip.addView(stripContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private ImageView addAction(ToolbarEvent.ToolbarItemType type, int icon) {
        ImageView view = new ImageView(getContext());
        int pad = DisplayUtils.dpToPx(12);
        view.setPadding(pad, pad, pad, pad);
        view.setImageResource(icon);
        view.setOnClickListener(v -> onToolbarItemClick(type, v));
        actionsRow.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionViews.add(view);
        actions.put(type, view);
        return view;
    }

    // ---- actions ---------------------------------------------------------------------------

    /** Posts the toolbar item for the reader to act on. */
    public static void navigateTo(ToolbarEvent.ToolbarItemType type) {
        EventBus.instance.post(new ToolbarEvent(type, null));
    }

    public static void selectToolbarItem(ToolbarEvent.ToolbarItemType type) {
        navigateTo(type);
    }

    /** Font size up or down, as a toolbar item. */
    public static void changeFont(ToolbarEvent.ToolbarItemType type) {
        navigateTo(type);
    }

    /** An action of this panel: posted with its view as the popup anchor. */
    public void onToolbarItemClick(ToolbarEvent.ToolbarItemType type, View view) {
        if (type == ToolbarEvent.ToolbarItemType.Favorites) {
            setIsFavorite(!isFavorite);
        }
        EventBus.instance.post(new ToolbarEvent(type, view));
    }

    public void onToolbarItemClick(ToolbarEvent.ToolbarItemType type) {
        onToolbarItemClick(type, actions.get(type));
    }

    /**
     * A loaded value for the panel: a favourite state (Boolean) or the issue (MyLibraryItem) of a
     * successful load; loading and failed loads leave the panel as it is.
     */
    public static void handleResource(NewspaperViewNavigationPanel panel, Resource<?> resource) {
        if (!(resource instanceof Resource.Success)) {
            return;
        }
        Object data = resource.dataOrNull();
        if (data instanceof Boolean) {
            panel.setIsFavorite((Boolean) data);
        } else if (data instanceof MyLibraryItem) {
            panel.setItem((MyLibraryItem) data);
        }
    }

    public void setActionVisibility(ToolbarEvent.ToolbarItemType type, boolean visible) {
        ImageView view = actions.get(type);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
        ImageView view = actions.get(ToolbarEvent.ToolbarItemType.Favorites);
        if (view != null) {
            view.setImageResource(favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        }
    }

    /** Page mode shows the page-view action as chosen, text mode the text-view one. */
    public void updateMode(boolean pageMode) {
        mode = pageMode ? DEFAULT_MODE : TEXT_MODE;
        ImageView page = actions.get(ToolbarEvent.ToolbarItemType.PageMode);
        ImageView text = actions.get(ToolbarEvent.ToolbarItemType.TextView);
        if (page != null) {
            page.setSelected(pageMode);
        }
        if (text != null) {
            text.setSelected(!pageMode);
        }
    }

    public View getMoreView() {
        return moreView;
    }

    // ---- issue -----------------------------------------------------------------------------

    public void setItem(MyLibraryItem item) {
        this.item = item;
        update(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Re-reads the title of the item; force also brings the strip back to the start. */
    public void update(boolean force) {
        if (item != null) {
            setTitle(item.getTitle());
        }
        if (force) {
            skipScrollCallback = true;
            strip.scrollTo(0, 0);
        }
    }

    public CalendarView getCalendarView() {
        if (calendarView == null) {
            calendarView = new CalendarView(getContext(), null);
            calendarView.setVisibility(View.GONE);
            addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return calendarView;
    }

    /** Shows the calendar with the loader's issue dates as they come in. */
    public void setIssueDates(IssueDatesLoader loader) {
        disposables.clear();
        disposables.add(loader.getDates().observeOn(AndroidSchedulers.mainThread()).subscribe(dates -> {
            CalendarView calendar = getCalendarView();
            calendar.setDates(dates);
            calendar.setVisibility(dates.isEmpty() ? View.GONE : View.VISIBLE);
        }));
    }

    // ---- scrolling with the page view --------------------------------------------------------

    /** The strip's scroll range, the width a whole scroll of the page view maps to. */
    public float getMaxWidth() {
        int range = stripContent.getWidth() - strip.getWidth();
        return Math.max(1, range > 0 ? range : getWidth());
    }

    public void setAutoScrollEnabled(boolean enabled) {
        autoScrollEnabled = enabled;
    }

    /** Scrolls the strip to a fraction (0 to 1) of its range. */
    public void scrollTo(float fraction) {
        skipScrollCallback = true;
        strip.scrollTo(Math.round(Math.max(0f, Math.min(1f, fraction)) * getMaxWidth()), 0);
    }

    public void scrollBy(float dx) {
        if (isTouching) {
            return;
        }
        skipScrollCallback = true;
        strip.scrollBy(Math.round(dx), 0);
    }

    /** Scrolls the strip to its item at position. */
    public void scrollToPosition(int position, boolean smooth) {
        View child = position >= 0 && position < stripContent.getChildCount() ? stripContent.getChildAt(position) : null;
        int x = child != null ? child.getLeft() : 0;
        if (smooth) {
            strip.smoothScrollTo(x, 0);
        } else {
            strip.scrollTo(x, 0);
        }
    }

    /** The finger left the reader: the strip stays where the reader scrolled it. */
    public void onTouchEnded() {
        skipScrollCallback = false;
    }

    /** Shows or hides the whole panel (the text view hides it while it is open). */
    public void setPanelVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void collapse() {
        expanded = false;
        if (calendarView != null) {
            calendarView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
