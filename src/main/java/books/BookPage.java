package books;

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
}
