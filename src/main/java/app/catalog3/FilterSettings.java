package app.catalog3;

import display.DisplayUtils;

/** The filter row's measures in px: the row's width, a chip's width on tablets, the row's side spacing. */
public final class FilterSettings {
    public final int totalWidth;
    public final int itemWidth;
    public final float spacing;

    public FilterSettings(int totalWidth, int itemWidth, float spacing) {
        this.totalWidth = totalWidth;
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    /** A row as wide as given: chips 200dp wide on tablets, 16dp at the row's sides. */
    public static FilterSettings forWidth(int totalWidth) {
        return new FilterSettings(totalWidth, DisplayUtils.toPx(200), DisplayUtils.toPx(16));
    }
}
