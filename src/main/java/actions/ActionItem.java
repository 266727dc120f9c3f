package actions;

/**
 * One row of an action menu (the reading toolbar's overflow, the reading settings): an icon, a
 * title, an optional value shown beside it, and what a tap on it does. Kind 0 is an action row,
 * kind 1 a section header (no icon, no listener).
 */
public class ActionItem {

    /** Told the position of the tapped row. */
    public interface Listener {
        void onItemClick(int position);
    }

    /** Told the position of the tapped row, as the article tools' rows name it (onClick). */
    public interface OnClickListener extends Listener {
        void onClick(int which);

        @Override
        default void onItemClick(int position) {
            onClick(position);
        }
    }

    /** Told the view a row's menu anchors to (the article tools open there). */
    public interface AnchorListener {
        void onAnchor(android.view.View view);
    }

    /** Told the position of the chosen row of a choice (a collection, a removal). */
    public interface SelectionListener {
        void onSelected(int position);
    }

    public final int kind;
    public final int iconRes;
    public final String title;
    public String value;
    public Listener clickListener;
    public boolean isHidden;
    public boolean isEnabled = true;

    public ActionItem(int kind, int iconRes, String title, String value, Listener clickListener) {
        this.kind = kind;
        this.iconRes = iconRes;
        this.title = title;
        this.value = value;
        this.clickListener = clickListener;
    }

    /** A row by its icon and title; a header row (isHeader) is kind 1, any other an action row. */
    public ActionItem(int iconRes, String title, String value, boolean isHeader, Listener clickListener) {
        this(isHeader ? 1 : 0, iconRes, title, value, clickListener);
    }
}
