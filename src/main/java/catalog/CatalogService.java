package catalog;

import app.dialogs.Resource;

import app.library2.LibraryBookItem;

import app.publications.ViewModelRefreshTrigger;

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

    Single<List<Category>> getCategories();

    Single<ContentAvailability> getDownloadState(Book book);

    Single<IssueDetail> getIssueDetail(Book book);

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

    Single<Book> newspaperInfoFromCid(String cid);

    Single newspapersQuery(int offset, String categoryId, String query);

    Single newspapersSearchQuery(String query, int offset, NewspaperFilter filter);

    Resource<BookPage> observePublications();

    void refresh();

    /**
     * Registers the trigger that implementations can call after a refresh.
     */
    void setRefreshCallback(ViewModelRefreshTrigger viewModelRefreshTrigger);
}
