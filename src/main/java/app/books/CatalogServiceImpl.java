package app.books;

import android.content.Context;

import app.books.model.BookAggregates;
import app.books.model.BooksByCategoryWithAggregates;
import app.bookstore.BooksSearchResult;
import app.di2.AppContainer;
import app.dialogs.Resource;
import app.library2.LibraryBookItem;
import app.publications.ViewModelRefreshTrigger;
import app.search.Category;

import books.Book;
import books.BookItem;
import books.BookPage;
import books.ContentAvailability;
import books.IssueDetail;
import books.NewspaperArticle;
import books.PublicationDetails;
import books.RecentPublicationsQuery;

import catalog.CatalogService;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import utils.GsonFactory;

/**
 * The books catalog over the current service's books calls (v1/books, v1/licenses, v1/library,
 * v1/purchase). The licensed books are loaded once; the featured books (the hub's banner) are kept
 * until clear().
 */
public final class CatalogServiceImpl implements CatalogService {

    /** Page size for collections and for the featured state. */
    static final int PRODUCT_LIST_LIMIT = 20;

    /** Null until the licences were loaded once; kept apart from an empty list. */
    List<Book> ownedBooks;
    /** Filled by refresh(): the banner's page of books (a short one too). */
    List<Book> featuredBooks = Collections.emptyList();
    Resource<BookPage> featuredState = new Resource.Idle<>(false);
    Resource<Boolean> availableState = new Resource.Idle<>(false);
    final CompositeDisposable disposables = new CompositeDisposable();
    ViewModelRefreshTrigger refreshCallback;

    public static Gson gson() {
        return GsonFactory.INSTANCE.getIssueDateGson();
    }

    /** A books call for the current service's account (its licences and purchases are the account's). */
    public static ApiRequest request(String path) {
        ApiRequest request = new ApiRequest(AppContainer.getInstance().getServiceManager().currentService(), path);
        request.requiresAuth = true;
        return request;
    }

    public static BookPage parsePage(JsonElement response) {
        BookPage page = gson().fromJson(response, BookPage.class);
        return page != null ? page : new BookPage(new ArrayList<>(), null);
    }

    public static List<Book> parseBooks(JsonElement response) {
        List<Book> books = new ArrayList<>();
        JsonArray array = response.isJsonArray() ? response.getAsJsonArray()
                : response.isJsonObject() && response.getAsJsonObject().has("books")
                ? response.getAsJsonObject().getAsJsonArray("books") : new JsonArray();
        for (JsonElement element : array) {
            books.add(gson().fromJson(element, Book.class));
        }
        return books;
    }

    @Override
    public void clear() {
        // Resetting the states to Idle lets setRefreshCallback and isUserAuthorized load again.
        featuredBooks = Collections.emptyList();
        disposables.clear();
        availableState = new Resource.Idle<>(false);
        featuredState = new Resource.Idle<>(false);
    }

    /** The licensed books when there are some, else the featured ones (fetched while none are kept); one book per cid. */
    @Override
    public Single fetchCatalog() {
        return Single.fromCallable(() -> {
            if ((ownedBooks == null || ownedBooks.isEmpty()) && featuredBooks.isEmpty()) {
                refresh();
            }
            List<Book> books = ownedBooks != null && !ownedBooks.isEmpty() ? ownedBooks : featuredBooks;
            Map<String, Book> byCid = new LinkedHashMap<>();
            for (Book book : books) {
                byCid.putIfAbsent(book.cid, book);
            }
            return new ArrayList<>(byCid.values());
        });
    }

    /** The catalog's lists the books list shows, by the category id the server files them under. */
    static final Map<NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType, String> LISTS = new LinkedHashMap<>();

    static {
        LISTS.put(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED, "featured");
        LISTS.put(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.NEWS_RELEASES, "newrelease");
        LISTS.put(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.JUST_ADDED, "justadded");
    }

    static List<Book> books(BookPage page) {
        return page.books != null ? page.books : new ArrayList<>();
    }

    /** Each category with its first page of books (its cover: the first book's); the categories are what the list narrows by. */
    @Override
    public Single<BooksByCategoryWithAggregates> fetchBooksByCategory() {
        return getCategories().flatMap(categories -> byCategory(this, categories));
    }

    /** The categories' first pages of books, as the service lists them. */
    public static Single<BooksByCategoryWithAggregates> byCategory(CatalogService service, List<Category> categories) {
        List<Single<BooksByCategoryWithAggregates.BooksByCategory>> pages = new ArrayList<>();
        for (Category category : categories) {
            NewspaperFilter filter = NewspaperFilterFactory.create(category.name,
                    new NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.ALL, category.id));
            pages.add(service.searchBooks(null, PRODUCT_LIST_LIMIT, filter).map(page -> {
                List<Book> books = books(page);
                return new BooksByCategoryWithAggregates.BooksByCategory(category, books, books.isEmpty() ? null : books.get(0).previewUrl);
            }));
        }
        return Single.concat(pages).toList()
                .map(list -> new BooksByCategoryWithAggregates(list, new BookAggregates(null, categories)));
    }

    @Override
    public Single<List<Category>> getCategories() {
        return request("v1/books/categories").get().map(response -> {
            List<Category> categories = new ArrayList<>();
            for (JsonElement element : response.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                categories.add(new Category(item.get("id").getAsString(), item.get("name").getAsString()));
            }
            return categories;
        });
    }

    /** Accessible when the server grants the book's licence, else purchasable by its products, else unavailable. */
    @Override
    public Single<ContentAvailability> getDownloadState(Book book) {
        if (book == null) {
            // A null book is Unavailable without a request.
            return Single.just(ContentAvailability.Unavailable.INSTANCE);
        }
        return request("v1/books/" + book.id + "/licenses/effective").get().flatMap(response -> {
            JsonObject status = response.getAsJsonObject();
            if (status.has("hasAccess") && status.get("hasAccess").getAsBoolean()) {
                return Single.<ContentAvailability>just(new ContentAvailability.Accessible(status));
            }
            ApiRequest products = request("v1/purchase/products");
            products.addQueryParam("bookId", book.id);
            return products.get().map(answer -> {
                List<Object> available = new ArrayList<>();
                if (answer.isJsonArray()) {
                    for (JsonElement element : answer.getAsJsonArray()) {
                        // each product as the checkout asks it, by its token
                        available.add(new NewspaperArticle(element.getAsJsonObject().get("productToken").getAsString()));
                    }
                }
                return available.isEmpty() ? (ContentAvailability) ContentAvailability.Unavailable.INSTANCE
                        : new ContentAvailability.Purchasable(available);
            });
        });
    }

    /** Renews the book's licence; the answer tells until when it may be read. */
    @Override
    public Single<IssueDetail> getIssueDetail(Book book) {
        return request("v1/books/" + book.id + "/license/renew").post().map(response -> {
            JsonObject licence = response.getAsJsonObject();
            Date validUntil = licence.has("validUntil") ? gson().fromJson(licence.get("validUntil"), Date.class) : null;
            return new IssueDetail(book.id, validUntil);
        });
    }

    @Override
    public Single<List<Book>> fetchBooks() {
        return searchBooks(null, 20, null).map(page -> page.books != null ? page.books : new ArrayList<>());
    }

    @Override
    public List<Book> getLocalPublications() {
        return featuredBooks;
    }

    @Override
    public Single<List<Book>> getRecentPublications(RecentPublicationsQuery query) {
        ApiRequest request = request("v1/books");
        // The ids are sent as a JSON body, which is why this is a POST.
        request.body = gson().toJson(query);
        return request.post().map(CatalogServiceImpl::parseBooks);
    }

    /** Stays false until the licensed books were loaded at least once. */
    @Override
    public boolean isDownloaded(LibraryBookItem libraryBookItem) {
        if (libraryBookItem == null || ownedBooks == null) {
            return false;
        }
        for (Book book : ownedBooks) {
            if (book.cid != null && book.cid.equals(libraryBookItem.getCid())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the service offers books at all; the first successful answer is kept until clear(). */
    @Override
    public synchronized Single<Boolean> isUserAuthorized() {
        if (availableState instanceof Resource.Success) {
            return Single.just(((Resource.Success<Boolean>) availableState).getData());
        }
        ApiRequest request = request("v1/books");
        // Only the total count matters here, so no books are asked for.
        request.addQueryParam("limit", "0");
        return request.get()
                .map(response -> response.isJsonObject() && response.getAsJsonObject().has("totalCount")
                        && response.getAsJsonObject().get("totalCount").getAsInt() > 0)
                .doOnSuccess(available -> availableState = new Resource.Success<>(available, false))
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io());
    }

    /** Loads the row's page of books (a section by its filter, the author's by name). */
    @Override
    public Single loadCollection(BookItem bookItem) {
        if (bookItem instanceof BookItem.CatalogSection) {
            BookItem.CatalogSection section = (BookItem.CatalogSection) bookItem;
            return searchBooks(null, PRODUCT_LIST_LIMIT, section.getNewspaperFilter())
                    .map(page -> section.copy(section.getBookCategory(), books(page), section.getTitle(), section.getNewspaperFilter(), page));
        }
        BookItem.MoreFromAuthor author = (BookItem.MoreFromAuthor) bookItem;
        return searchBooks(null, PRODUCT_LIST_LIMIT, author.getNewspaperFilter())
                .map(page -> author.copy(author.getAuthor(), books(page), page.nextPageToken, author.getNewspaperFilter(), page));
    }

    @Override
    public Single<Unit> loadDetailedArticles(LibraryBookItem libraryBookItem) {
        return request("v1/library/books/" + libraryBookItem.getCid()).get().map(response -> Unit.INSTANCE);
    }

    @Override
    public Single<PublicationDetails> loadDetailedPublicationInfo(Book book, boolean force) {
        ApiRequest request = request("v1/books/" + book.id);
        if (force) {
            request.addQueryParam("refresh", "true");
        }
        return request.get().map(response -> {
            JsonObject details = response.getAsJsonObject();
            Book loaded = gson().fromJson(details, Book.class);
            String description = details.has("description") ? details.get("description").getAsString() : null;
            return new PublicationDetails(loaded != null && loaded.id != null ? loaded : book, description);
        });
    }

    /** Checks out the product; a failed checkout answers like a finished one. */
    @Override
    public Single<Unit> newspaperArticle(NewspaperArticle article) {
        ApiRequest request = request("v1/purchase/checkout");
        JsonObject body = new JsonObject();
        body.addProperty("ProductToken", article.getProductToken());
        request.body = body.toString();
        return request.post().map(response -> Unit.INSTANCE).onErrorReturnItem(Unit.INSTANCE);
    }

    @Override
    public Single<Unit> removeBook(LibraryBookItem libraryBookItem) {
        // Integer.parseInt throws for a non-numeric cid before any request is built.
        int cid = Integer.parseInt(libraryBookItem.getCid());
        ApiRequest request = request("v1/library/books/" + cid);
        request.setRequestMethod("DELETE");
        return request.execute().map(response -> Unit.INSTANCE);
    }

    @Override
    public Single<Book> newspaperInfoFromCid(String cid) {
        return request("v1/books/" + cid).get().map(response -> gson().fromJson(response, Book.class));
    }

    @Override
    public Single newspapersQuery(int offset, String categoryId, String query) {
        ApiRequest request = request("v1/books");
        request.addQueryParam("offset", String.valueOf(offset));
        if (categoryId != null) {
            request.addQueryParam("categoryId", categoryId);
        }
        if (query != null) {
            request.addQueryParam("q", query);
        }
        return request.get().map(CatalogServiceImpl::parsePage);
    }

    @Override
    public Single newspapersSearchQuery(String query, int offset, NewspaperFilter filter) {
        ApiRequest request = request("v1/books/search");
        request.addQueryParam("q", query);
        request.addQueryParam("offset", String.valueOf(offset));
        NewspaperFilter.NewspaperFilterOptions options = filter != null ? filter.getOptions() : null;
        if (options != null) {
            if (options.category != null && options.authorId == null) {
                request.addQueryParam("categoryId", options.category);
            }
            if (options.authorId != null) {
                request.addQueryParam("authorId", options.authorId);
            }
        }
        return request.get().map(CatalogServiceImpl::parsePage);
    }

    @Override
    public Resource<BookPage> observePublications() {
        return featuredState;
    }

    /** Loads the licensed books first (kept after the first load), then the filter's page. */
    @Override
    public Single<BookPage> searchBooks(String query, int limit, NewspaperFilter filter) {
        Single<List<Book>> owned = ownedBooks != null ? Single.just(ownedBooks)
                : request("v1/licenses/effective").get().map(CatalogServiceImpl::parseBooks)
                .doOnSuccess(books -> ownedBooks = books);
        // A failure while loading licences becomes an empty owned list, so the page is still fetched.
        return owned.onErrorReturnItem(Collections.emptyList()).flatMap(books -> {
            ApiRequest request = request("v1/books");
            request.addQueryParam("limit", String.valueOf(limit));
            if (query != null) {
                request.addQueryParam("q", query);
            }
            if (filter != null && filter.getCid() != null) {
                request.addQueryParam("cid", filter.getCid());
            }
            NewspaperFilter.NewspaperFilterOptions options = filter != null ? filter.getOptions() : null;
            if (options != null) {
                String list = LISTS.get(options.type);
                if (list != null) {
                    request.addQueryParam("categoryId", list);
                } else if (options.category != null && options.authorId == null) {
                    // With an author, category is the author's role in the book (A01: by the author), not a category.
                    request.addQueryParam("categoryId", options.category);
                } else if (options.categoryIds != null && !options.categoryIds.isEmpty()) {
                    request.addQueryParam("categoryId", String.join(",", options.categoryIds));
                }
                if (options.authorId != null) {
                    request.addQueryParam("authorId", options.authorId);
                }
                if (options.seriesId != null) {
                    request.addQueryParam("seriesId", String.valueOf(options.seriesId));
                }
            }
            return request.get().map(response -> {
                BookPage page = parsePage(response);
                if (page.title == null && filter != null) {
                    page.title = filter.getTitle();
                }
                return page;
            });
        });
    }

    @Override
    public Single<BooksSearchResult> search(int limit, String query, String continuationToken) {
        return queryIssues(limit, query, continuationToken)
                .map(page -> new BooksSearchResult(page.books != null ? page.books : new ArrayList<>(), page.nextPageToken));
    }

    @Override
    public Single<BookPage> queryIssues(int limit, String query, String continuationToken) {
        ApiRequest request = request("v1/books/search");
        request.addQueryParam("limit", String.valueOf(limit));
        request.addQueryParam("q", query);
        if (continuationToken != null) {
            request.addQueryParam("continuationToken", continuationToken);
        }
        return request.get().map(CatalogServiceImpl::parsePage);
    }

    /**
     * Loads the banner's books, blocking the calling thread: 4 on tablets, 3 elsewhere; the page is
     * kept as it came, a shorter one too.
     */
    @Override
    public void refresh() {
        try {
            Context context = AppContainer.getInstance().getAppContext();
            int limit = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 4 : 3;
            BookPage page = searchBooks(null, limit, null).blockingGet();
            featuredBooks = page.books != null ? page.books : Collections.emptyList();
        } catch (Throwable e) {
            timber.log.Timber.tag("CatalogServiceImpl").e(e);
        }
    }

    /** Loads the featured books' page once (while Idle; an empty one where the service has no books) and calls the trigger when it is in. */
    @Override
    public void setRefreshCallback(ViewModelRefreshTrigger viewModelRefreshTrigger) {
        this.refreshCallback = viewModelRefreshTrigger;
        if (!(featuredState instanceof Resource.Idle)) {
            return;
        }
        featuredState = new Resource.Loading<>(null, false);
        NewspaperFilter filter = NewspaperFilterFactory.create(
                new NewspaperFilter.NewspaperFilterOptions(NewspaperFilter.NewspaperFilterOptions.NewspaperFilterType.FEATURED), 1);
        disposables.add(isUserAuthorized()
                .flatMap(new BooksLoadFunction(this, filter)::invoke)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultStateUpdater(this, state -> {
                    viewModelRefreshTrigger.invoke(state);
                    return Unit.INSTANCE;
                })::invoke, error -> {
                    new ErrorStateMapper(this).invoke(error);
                    viewModelRefreshTrigger.invoke(featuredState);
                }));
    }
}
