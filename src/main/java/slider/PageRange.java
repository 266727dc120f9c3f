package slider;

import java.util.List;

import model.DocumentPage;

/** A group of the page slider (the cover, a spread): its pages and their numbers, lowest first. */
public final class PageRange {
    public final int[] pages;
    public final List<DocumentPage> items;

    public PageRange(List<DocumentPage> items) {
        this.items = items;
        this.pages = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            pages[i] = items.get(i).pageNumber;
        }
        java.util.Arrays.sort(pages);
    }
}
