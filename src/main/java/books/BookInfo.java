package books;

/**
 * What the server tells about a book a reader holds in the library, stored beside the book in
 * the library item's saved JSON. A library book is only offered for download once it is known
 * (StartDownloadTask).
 */
public class BookInfo {
}
