package catalog;

import app.books.model.BooksByCategoryWithAggregates;
import app.dialogs.Resource;

import app.library2.LibraryBookItem;

import app.publications.ViewModelRefreshTrigger;

import app.bookstore.BooksSearchResult;

import books.Book;
import books.BookItem;
import books.BookPage;
import app.search.Category;
import books.ContentAvailability;
import books.IssueDetail;
import books.NewspaperArticle;
import books.PublicationDetails;
import books.RecentPublicationsQuery;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.Unit;

import java.util.List;

import io.reactivex.Single;

/**
 * Catalog access for publications. Most results come back as RxSingle values.
 */
public interface CatalogService {
    void clear();

    Single fetchCatalog();

    /** The catalog's categories (the books repository answers the account's library books here). */
    Single<? extends List<?>> getCategories();

    Single<ContentAvailability> getDownloadState(Book book);

    Single<IssueDetail> getIssueDetail(Book book);

    /** loadDetailedPublicationInfo as the books repository names it (its retailer's edition when asked). */
    default Single<PublicationDetails> loadPublicationInfo(Book book, boolean useRetailIssue) {
        return loadDetailedPublicationInfo(book, useRetailIssue);
    }

    /** observePublications as the books repository names it. */
    default Resource<BookPage> observeItems() {
        return observePublications();
    }

    /** newspaperInfoFromCid as the books repository names it. */
    default Single<Book> findPublication(String bookId) {
        return newspaperInfoFromCid(bookId);
    }

    /** refresh as the books repository names it. */
    default void refreshCatalog() {
        refresh();
    }

    /** isUserAuthorized as the books repository names it: whether the service offers books. */
    default Single<Boolean> isAuthorized() {
        return isUserAuthorized();
    }

    /** removeBook as the books repository names it. */
    default Single<Unit> loadArticles(LibraryBookItem libraryBookItem) {
        return removeBook(libraryBookItem);
    }

    /** newspaperArticle as the books repository names it: checks the product out. */
    default Single<Unit> getArticle(NewspaperArticle article) {
        return newspaperArticle(article);
    }

    /**
     * Unlike most members, this and isDownloaded answer synchronously.
     */
    List<Book> getLocalPublications();

    Single<List<Book>> getRecentPublications(RecentPublicationsQuery query);

    boolean isDownloaded(LibraryBookItem libraryBookItem);

    Single<Boolean> isUserAuthorized();

    Single loadCollection(BookItem bookItem);

    Single<Unit> loadDetailedArticles(LibraryBookItem libraryBookItem);

    /**
     * The force flag is passed straight through to the implementation.
     */
    Single<PublicationDetails> loadDetailedPublicationInfo(Book book, boolean force);

    Single<Unit> newspaperArticle(NewspaperArticle article);

    /** Deletes a book from the reader's store (the books library); the local copy goes next. */
    Single<Unit> removeBook(LibraryBookItem libraryBookItem);

    Single<Book> newspaperInfoFromCid(String cid);

    /** The book by its id (the books library's sync fetches the shelf's books it lacks). */
    default Single<Book> getBook(String id) {
        return newspaperInfoFromCid(id);
    }

    Single newspapersQuery(int offset, String categoryId, String query);

    Single newspapersSearchQuery(String query, int offset, NewspaperFilter filter);

    Resource<BookPage> observePublications();

    /**
     * A page of the books a filter lists, limit per page; a null query lists them all, else only
     * those matching it.
     */
    Single<BookPage> searchBooks(String query, int limit, NewspaperFilter filter);

    /** searchBooks as the books list asks for it. */
    default Single<BookPage> searchPublications(String query, int limit, NewspaperFilter filter) {
        return searchBooks(query, limit, filter);
    }

    /** searchBooks as the book details' category rows ask for it. */
    default Single<BookPage> loadBooks(String query, int limit, NewspaperFilter filter) {
        return searchBooks(query, limit, filter);
    }

    /** The books catalog's categories, each with its first page of books, and what the listing can be narrowed by. */
    Single<BooksByCategoryWithAggregates> fetchBooksByCategory();

    /**
     * A page of the books matching the query, limit per page; continuationToken (null for the
     * first page) is the token the page before answered.
     */
    Single<BooksSearchResult> search(int limit, String query, String continuationToken);

    /** The same page of books found, as the listing's page (its books and the next page's token). */
    Single<BookPage> queryIssues(int limit, String query, String continuationToken);

    /** The books of the catalog (its first page of them), for the search screen. */
    Single<List<Book>> fetchBooks();

    void refresh();

    /**
     * Registers the trigger that implementations can call after a refresh.
     */
    void setRefreshCallback(ViewModelRefreshTrigger viewModelRefreshTrigger);
}
