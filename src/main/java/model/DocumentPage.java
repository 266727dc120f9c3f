package model;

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
    /** The issue the page belongs to. */
    public Issue document;
    public final List<Article> articles = new ArrayList<>();

    public DocumentPage() {
        this(0);
    }

    public DocumentPage(int number) {
        this.number = number;
        this.pageNumber = number;
        this.pageLabel = String.valueOf(number);
    }

    /** The cover: shown alone, never as half of a spread. */
    public boolean isFirst() {
        return number == 1;
    }

    /** The back page: shown alone, never as half of a spread. */
    public boolean isLast() {
        return document != null && number == document.getPages(false).size();
    }
}
