package books;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a book listing; nextPageToken asks for the page after it and is null on the last.
 */
public class BookPage {
    public final List<Book> books;
    public final String nextPageToken;

    public BookPage(List<Book> books, String nextPageToken) {
        this.books = books;
        this.nextPageToken = nextPageToken;
    }

    public BookPage(List<Book> books, String nextPageToken, Details details) {
        this(books, nextPageToken);
        this.details = details;
    }

    /** What the server tells besides the books of a listing: the filters it offers; null when none. */
    public Details details;

    /** The listing's counts (how many books the whole listing holds); null when the answer gives none. */
    public Paging paging;

    public static class Paging {
        public Integer totalCount;
    }

    /** The listing's title (the list or category the books are of); null when the answer gives none. */
    public String title;

    public String title() {
        return title;
    }

    public List<Book> books() {
        return books;
    }

    public String nextPageToken() {
        return nextPageToken;
    }

    /** The page's books (the publications screens name them items). */
    public List<Book> getItems() {
        return books;
    }

    public static class Details {
        public Filters filters;
    }

    /** The order choices and the package filters a book listing can be narrowed by. */
    public static class Filters {
        public List<Object> orderList = new ArrayList<>();
        public List<Object> packageItems = new ArrayList<>();
    }
}
