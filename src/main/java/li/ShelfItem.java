package li;

/** A book on the account's shelf: its id, and whether it was bought (or only borrowed, sampled). */
public class ShelfItem {
    private final String bookId;
    private final boolean purchased;

    public ShelfItem(String bookId, boolean purchased) {
        this.bookId = bookId;
        this.purchased = purchased;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
