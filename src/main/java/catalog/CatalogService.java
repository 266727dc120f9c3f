package catalog;

import app.dialogs.Resource;

import app.library2.LibraryBookItem;

import app.publications.ViewModelRefreshTrigger;

import books.Book;
import books.BookItem;
import books.BookPage;
import books.Category;
import books.ContentAvailability;
import books.IssueDetail;
import books.NewspaperArticle;
import books.PublicationDetails;
import books.RecentPublicationsQuery;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import common.Unit;

import java.util.List;

import reactive.RxSingle;

/**
 * Catalog access for publications. Most results come back as RxSingle values.
 */
public interface CatalogService {
    void clear();

    RxSingle fetchCatalog();

    RxSingle<List<Category>> getCategories();

    RxSingle<ContentAvailability> getDownloadState(Book book);

    RxSingle<IssueDetail> getIssueDetail(Book book);

    /**
     * Unlike most members, this and isDownloaded answer synchronously.
     */
    List<Book> getLocalPublications();

    RxSingle<List<Book>> getRecentPublications(RecentPublicationsQuery query);

    boolean isDownloaded(LibraryBookItem libraryBookItem);

    RxSingle<Boolean> isUserAuthorized();

    RxSingle loadCollection(BookItem bookItem);

    RxSingle<Unit> loadDetailedArticles(LibraryBookItem libraryBookItem);

    /**
     * The force flag is passed straight through to the implementation.
     */
    RxSingle<PublicationDetails> loadDetailedPublicationInfo(Book book, boolean force);

    RxSingle<Unit> newspaperArticle(NewspaperArticle article);

    RxSingle<Book> newspaperInfoFromCid(String cid);

    RxSingle newspapersQuery(int offset, String categoryId, String query);

    RxSingle newspapersSearchQuery(String query, int offset, NewspaperFilter filter);

    Resource<BookPage> observePublications();

    void refresh();

    /**
     * Registers the trigger that implementations can call after a refresh.
     */
    void setRefreshCallback(ViewModelRefreshTrigger viewModelRefreshTrigger);
}
