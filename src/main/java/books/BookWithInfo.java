package books;

/**
 * A library book as saved in its item's localPath: the book and what is known of it, written and
 * read back as one JSON object.
 */
public class BookWithInfo {
    public final Book book;
    public final BookInfo info;

    public BookWithInfo(Book book, BookInfo info) {
        this.book = book;
        this.info = info;
    }
}
