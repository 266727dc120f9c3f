package model;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an issue's document: its place in the issue (counted from 1), the label printed on
 * it, its section and the articles laid out on it.
 */
public class DocumentPage {
    /** The page's place in the issue, counted from 1. */
    public int number;
    /** The same place, as page files and previews are requested by it. */
    public int pageNumber;
    /** The label printed on the page (a roman numeral, "A3", ...); the number when none is given. */
    public String pageLabel;
    public String name;
    public String section;
    /** The page's place and size in the layout; null until the layout gives them. */
    public DocPage layout;
    /** The page's box (its layout's width and height, rounded); null until the layout gives them. */
    public pages.TextBlock textBlock;
    /** The library item (downloaded issue) the page belongs to. */
    public app.library.MyLibraryItem libraryItem;
    /** The issue the page belongs to. */
    public Issue document;
    public final List<Article> articles = new ArrayList<>();
    /** When the reader last showed the page (ms), 0 before it was shown. */
    public long shownAt;
    /** The action links of the page (phone, e-mail, web, page), each with the lines it covers. */
    public final List<document.ActionLink> links = new ArrayList<>();
    /** The blocked media areas of the page. */
    public final List<rj.MediaItem> blockedAreas = new ArrayList<>();

    public DocumentPage() {
        this(0);
    }

    public DocumentPage(int number) {
        this.number = number;
        this.pageNumber = number;
        this.pageLabel = String.valueOf(number);
    }

    /** Sets the page's place and size in the layout, and its box. */
    public void setLayout(DocPage layout) {
        this.layout = layout;
        this.textBlock = new pages.TextBlock(0, 0, Math.round(layout.width), Math.round(layout.height));
    }

    /** The page's section; empty when it has none. */
    public String getMSection() {
        return section == null ? "" : section;
    }

    /** The page's place in the issue (number). */
    public int getPage() {
        return number;
    }

    /** The cover: shown alone, never as half of a spread. */
    public boolean isFirst() {
        return number == 1;
    }

    /** The back page: shown alone, never as half of a spread. */
    public boolean isLast() {
        return document != null && number == document.getPages(false).size();
    }

    /** The key of the page's section (articles of one section share it): the section's name. */
    public String getSectionKey() {
        return section;
    }

    /** The name of the page's section. */
    public String getSectionName() {
        return section;
    }

    /** The label printed on the page. */
    public String getLabel() {
        return pageLabel;
    }

    /** The title the page's section is shown under. */
    public String getSectionTitle() {
        return section;
    }

    /**
     * The size of the item's pages in layout units, rounded, from the first page of its layout that
     * gives one; null when the item has no readable layout or no page gives a size.
     */
    public static Size getPageSize(app.library.MyLibraryItem item) {
        Issue issue = Issue.fromLibraryItem(item);
        if (issue == null) {
            return null;
        }
        for (DocumentPage page : issue.getPages(false)) {
            if (page.layout != null && page.layout.width > 0 && page.layout.height > 0) {
                return new Size(Math.round(page.layout.width), Math.round(page.layout.height));
            }
        }
        return null;
    }

    /** The page's place and size in the layout (its layout box); null until the layout gives it. */
    public DocPage getBounds() {
        return layout;
    }

    /** The next page of the issue; null on the last page or without a document. */
    public DocumentPage getNext() {
        if (document == null || isLast()) {
            return null;
        }
        return document.getPage(number + 1);
    }

    /** The previous page of the issue; null on the first page or without a document. */
    public DocumentPage getPrevious() {
        if (document == null || isFirst()) {
            return null;
        }
        return document.getPage(number - 1);
    }

    /** The reader shows the page now. */
    public void onShown() {
        shownAt = System.currentTimeMillis();
    }

    /** The page's title: its name, else its section. */
    public String getTitle() {
        return name != null ? name : section;
    }
}
