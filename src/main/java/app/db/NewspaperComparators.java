package app.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.di2.AppContainer;
import app.dialogs.OptionalHolder;
import app.provider.AppConfiguration;
import app.search.Category;
import app.search.Country;
import app.search.Language;
import app.search.NightEditionStore;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The catalog repository over the newspapers table (one row per title and service, refreshed by
 * Catalog) and its countries. Rows are read into CatalogIssue objects; the nested comparators
 * order such lists.
 */
public final class NewspaperComparators {
    /** The columns of the newspapers table, in the order readNewspaper reads them. */
    public static final String[] NEWSPAPER_COLUMNS = {"cid", "service_id", "title", "language", "date_latest",
            "date_activated", "expunge_version", "layout_version", "radio_disabled", "issue_version",
            "preview_width", "preview_height", "content_type", "cid IN (SELECT cid FROM subscriptions)"};

    /** The catalog's section of featured titles (get-catalog's section of that title, kept in section_items). */
    public static final String FEATURED_SECTION = "Featured";

    public final ServiceManager serviceManager;
    public final NightEditionStore nightEditionStore;
    public final AppConfiguration appConfiguration;
    public final NewspaperGroupTable groupTable;

    public NewspaperComparators(ServiceManager serviceManager, NightEditionStore nightEditionStore, AppConfiguration appConfiguration, NewspaperGroupTable groupTable) {
        this.serviceManager = serviceManager;
        this.nightEditionStore = nightEditionStore;
        this.appConfiguration = appConfiguration;
        this.groupTable = groupTable;
    }

    /**
     * Built outside the component: takes the process-wide service manager and configuration.
     */
    public NewspaperComparators() {
        this(AppContainer.getInstance().getAccountManager(), null, AppContainer.getInstance().getAppConfiguration(), null);
    }

    /**
     * "column IN (a,b)" for the given ids; numbers are written as they are, anything else as an
     * escaped SQL string.
     */
    public static String whereIn(Object[] ids, String column) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object id = ids[i];
            if (id instanceof Number) {
                sb.append(((Number) id).longValue());
            } else {
                sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(id)));
            }
        }
        return sb.append(')').toString();
    }

    /** "column IN (?,?)" with one placeholder a value. */
    private static String placeholders(String column, int count) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    /** The filter's services, or every known service when the filter names none. */
    private List<Service> servicesOf(NewspaperFilter filter) {
        if (filter != null && !filter.getServices().isEmpty()) {
            return filter.getServices();
        }
        return serviceManager != null ? serviceManager.getServices() : Collections.<Service>emptyList();
    }

    /**
     * The newspapers matching the filter (services, cid, cids, country, language, query in the title), ordered by
     * the filter's sort type. Reading stops early once the emitter (may be null) is disposed.
     */
    public List<CatalogIssue> filter(NewspaperFilter filter, io.reactivex.SingleEmitter emitter) {
        return loadNewspapers(filter, emitter);
    }

    public List<CatalogIssue> loadNewspapers(NewspaperFilter filter, io.reactivex.SingleEmitter emitter) {
        List<CatalogIssue> result = new ArrayList<>();
        List<Service> services = servicesOf(filter);
        if (services.isEmpty()) {
            return result;
        }
        List<String> args = new ArrayList<>();
        for (Service service : services) {
            args.add(String.valueOf(service.id));
        }
        StringBuilder selection = new StringBuilder(placeholders("service_id", services.size()));
        if (!TextUtils.isEmpty(filter.getCid())) {
            selection.append(" AND cid=?");
            args.add(filter.getCid());
        }
        if (!filter.getCids().isEmpty()) {
            selection.append(" AND ").append(placeholders("cid", filter.getCids().size()));
            args.addAll(filter.getCids());
        }
        if (filter.getCountry() != null && !TextUtils.isEmpty(filter.getCountry().isoCode)) {
            selection.append(" AND country=?");
            args.add(filter.getCountry().isoCode);
        }
        if (filter.getCategory() != null && filter.getCategory().id != null) {
            selection.append(" AND cid IN (SELECT newspaper_cid FROM newspapers_to_categories WHERE service_id=newspapers.service_id AND category_id=?)");
            args.add(filter.getCategory().id);
        }
        if (!TextUtils.isEmpty(filter.getLanguage())) {
            selection.append(" AND language=?");
            args.add(filter.getLanguage());
        }
        if (!TextUtils.isEmpty(filter.getQuery())) {
            selection.append(" AND title LIKE ?");
            args.add("%" + filter.getQuery() + "%");
        }
        if (filter.getContentType() instanceof CatalogIssue.ContentType) {
            selection.append(" AND content_type=?");
            args.add(((CatalogIssue.ContentType) filter.getContentType()).name());
        }
        switch (filter.getMode()) {
            case Featured:
                selection.append(" AND cid IN (SELECT cid FROM section_items WHERE service_id=newspapers.service_id AND section_name=?)");
                args.add(FEATURED_SECTION);
                break;
            case Favorites:
                // followed: the titles the account holds a subscription of
                selection.append(" AND cid IN (SELECT cid FROM subscriptions WHERE ").append(placeholders("service_name", services.size())).append(')');
                for (Service service : services) {
                    args.add(String.valueOf(service.getName()));
                }
                break;
            case Recently:
                // read: an issue of the title was read past its first page (its issue id starts with the cid)
                selection.append(" AND cid IN (SELECT substr(issue_id, 1, 4) FROM my_library_stats)");
                break;
            default:
                break;
        }
        String orderBy = null;
        if (filter.getSortType() == NewspaperFilter.SortType.FeaturedOrder) {
            // the featured titles in their section's order
            orderBy = "(SELECT MIN(item_order) FROM section_items WHERE service_id=newspapers.service_id AND section_name=? AND cid=newspapers.cid)";
            args.add(FEATURED_SECTION);
        }
        SQLiteDatabase database = AppContainer.getInstance().databaseHelper.getDatabase();
        Cursor cursor = QueryHelper.query(database, "newspapers", NEWSPAPER_COLUMNS, selection.toString(), args.toArray(new String[0]), orderBy);
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                if (emitter != null && emitter.isDisposed()) {
                    break;
                }
                result.add(readNewspaper(cursor));
            }
        } finally {
            cursor.close();
        }
        switch (filter.getSortType()) {
            case Title:
                Collections.sort(result, new Default());
                break;
            case Date:
                Collections.sort(result, new Date().thenComparing(new Default()));
                break;
            case Order:
                Collections.sort(result, new Order().thenComparing(new Default()));
                break;
            default:
                break;
        }
        return result;
    }

    private static CatalogIssue readNewspaper(Cursor cursor) {
        CatalogIssue issue = new CatalogIssue();
        issue.cid = cursor.getString(0);
        issue.serviceId = cursor.getLong(1);
        issue.title = cursor.getString(2);
        issue.language = cursor.getString(3);
        issue.issueDate = cursor.isNull(4) ? null : new java.util.Date(cursor.getLong(4));
        issue.lastModified = cursor.isNull(5) ? null : new java.util.Date(cursor.getLong(5));
        issue.expungeVersion = cursor.isNull(6) ? "" : cursor.getString(6);
        issue.audioCount = cursor.getInt(7);
        issue.layoutType = cursor.getInt(8);
        issue.issueVersion = cursor.getInt(9);
        issue.pageCount = cursor.getInt(10);
        issue.downloadedPages = cursor.getInt(11);
        issue.contentType = CatalogIssue.ContentType.parse(cursor.getString(12));
        // a favourite: a title the account follows (holds a subscription of)
        issue.isPinned = issue.isFavorite = cursor.getInt(13) != 0;
        return issue;
    }

    /**
     * The newspaper with this cid, in the given service or (service null) in any known one; null
     * when there is none.
     */
    public CatalogIssue findIssue(Service service, String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        NewspaperFilter filter = new NewspaperFilter();
        filter.setCid(cid);
        if (service != null) {
            filter.setService(service);
        }
        List<CatalogIssue> newspapers = loadNewspapers(filter, null);
        return newspapers.isEmpty() ? null : newspapers.get(0);
    }

    /** The catalog's name for findIssue. */
    public CatalogIssue findNewspaper(Service service, String cid) {
        return findIssue(service, cid);
    }

    /** The catalog's newspaper with this cid (findIssue under the order screen's name). */
    public CatalogIssue getNewspaper(Service service, String cid) {
        return findIssue(service, cid);
    }

    /** The newspaper with this cid, on the io scheduler, wrapped in an OptionalHolder. */
    public io.reactivex.Single<OptionalHolder<CatalogIssue>> loadCatalogIssue(String cid) {
        return io.reactivex.Single.<OptionalHolder<CatalogIssue>>create(new SingleNewspaperEmitter(this, cid)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The newspapers of the filter, on the io scheduler. */
    public io.reactivex.Single<List<CatalogIssue>> search(NewspaperFilter filter) {
        return io.reactivex.Single.<List<CatalogIssue>>create(new FilteredNewspapersEmitter(this, filter)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** The newspapers of the filter, on the io scheduler (search's other name, as the collection screen asks). */
    public io.reactivex.Single<List<CatalogIssue>> loadNewspapers(NewspaperFilter filter) {
        return search(filter);
    }

    /** The newspaper with this cid in the given service (any known one when null); findIssue's other name. */
    public CatalogIssue getIssue(Service service, String cid) {
        return findIssue(service, cid);
    }

    /** getIssue's other name (the bookmarks' page-set card). */
    public CatalogIssue getCatalogIssue(Service service, String cid) {
        return findIssue(service, cid);
    }

    /** The newspapers of the filter, on the io scheduler (search's other name). */
    public io.reactivex.Single<List<CatalogIssue>> getNewspapers(NewspaperFilter filter) {
        return search(filter);
    }

    /** Reads the filter's newspapers again from the table (after a catalog refresh), on the io scheduler. */
    public io.reactivex.Single<List<CatalogIssue>> update(NewspaperFilter filter) {
        return search(filter);
    }

    /**
     * The categories of the filter's services, in the catalog's order. With subCategories only the
     * children of the filter's category are listed (the top level when it has none); with hotSpots
     * only the categories of hot-spot services.
     */
    public List<Category> getCategories(NewspaperFilter filter, boolean subCategories, boolean hotSpots) {
        List<Category> categories = new ArrayList<>();
        List<Service> services = new ArrayList<>();
        for (Service service : servicesOf(filter)) {
            if (!hotSpots || service.hotspot != null) {
                services.add(service);
            }
        }
        if (services.isEmpty()) {
            return categories;
        }
        List<String> args = new ArrayList<>();
        for (Service service : services) {
            args.add(String.valueOf(service.id));
        }
        StringBuilder sql = new StringBuilder("SELECT id, name, display_name, slug, parent_name, category_order FROM categories WHERE ")
                .append(placeholders("service_id", services.size()));
        Category parent = filter != null ? filter.getCategory() : null;
        if (subCategories) {
            if (parent != null) {
                sql.append(" AND parent_name=?");
                args.add(parent.name);
            } else {
                sql.append(" AND parent_name IS NULL");
            }
        }
        sql.append(" ORDER BY category_order");
        Cursor cursor = QueryHelper.rawQuery(sql.toString(), args.toArray(new String[0]));
        if (cursor == null) {
            return categories;
        }
        try {
            while (cursor.moveToNext()) {
                Category category = new Category(cursor.getString(0), cursor.isNull(1) ? "" : cursor.getString(1));
                if (!cursor.isNull(2)) {
                    category.displayName = cursor.getString(2);
                }
                if (!cursor.isNull(3)) {
                    category.slug = cursor.getString(3);
                }
                category.order = cursor.getInt(5);
                if (subCategories && parent != null) {
                    category.parent = parent;
                    category.setLevel(parent.getLevel() + 1);
                }
                categories.add(category);
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    /**
     * The reader's library item of the issue with this key (its issue id), read on the io
     * scheduler; empty when the library holds none.
     */
    public io.reactivex.Single<OptionalHolder<app.library.MyLibraryItem>> getItem(final String issueKey) {
        return io.reactivex.Single.fromCallable(() -> new OptionalHolder<>(
                AppContainer.getInstance().getAccountService().findById(issueKey)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /** How many newspapers the given services hold. */
    public int isCidUnlocked(List<Service> services) {
        if (services == null || services.isEmpty()) {
            return 0;
        }
        String[] args = new String[services.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(services.get(i).id);
        }
        Cursor cursor = QueryHelper.rawQuery("SELECT COUNT(*) FROM newspapers WHERE " + placeholders("service_id", args.length), args);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The countries that hold at least one newspaper of the filter's services, ordered by country
     * name ("_i" first): the country suggestions of a search.
     */
    public List<Country> getSuggestions(NewspaperFilter filter) {
        List<Service> services = servicesOf(filter);
        List<Country> countries = new ArrayList<>();
        if (!services.isEmpty()) {
            String[] args = new String[services.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(services.get(i).id);
            }
            Cursor cursor = QueryHelper.rawQuery("SELECT c.service_id, c.iso_code, c.name FROM countries c WHERE "
                    + placeholders("c.service_id", args.length)
                    + " AND EXISTS (SELECT 1 FROM newspapers_to_countries nc WHERE nc.country_iso_code=c.iso_code"
                    + " AND nc.newspaper_service_id=c.service_id)", args);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Country country = new Country();
                        country.serviceId = cursor.getLong(0);
                        country.isoCode = cursor.getString(1);
                        country.name = cursor.isNull(2) ? "" : cursor.getString(2);
                        countries.add(country);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        Collections.sort(countries, new CountryNameComparator(Collator.getInstance()));
        return countries;
    }

    /** The iso codes of the filter's countries, in getSuggestions' order. */
    public List<String> getCountries(NewspaperFilter filter) {
        List<Country> countries = getSuggestions(filter);
        LinkedHashSet<String> codes = new LinkedHashSet<>();
        for (Country country : countries) {
            codes.add(country.isoCode);
        }
        return new ArrayList<>(codes);
    }

    /** The languages of the filter's newspapers with their counts, ordered by name. */
    public List<Language> getTop(NewspaperFilter filter) {
        List<Service> services = servicesOf(filter);
        List<Language> languages = new ArrayList<>();
        if (!services.isEmpty()) {
            String[] args = new String[services.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(services.get(i).id);
            }
            Cursor cursor = QueryHelper.rawQuery("SELECT language, COUNT(*) FROM newspapers WHERE "
                    + placeholders("service_id", args.length)
                    + " AND language IS NOT NULL AND language<>'' GROUP BY language", args);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Language language = new Language();
                        language.name = cursor.getString(0);
                        language.count = cursor.getInt(1);
                        languages.add(language);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        Collections.sort(languages, new GroupNameComparator(Collator.getInstance()));
        return languages;
    }

    /** The names of the filter's languages, ordered by name. */
    public List<String> getLanguages(NewspaperFilter filter) {
        List<Language> languages = getTop(filter);
        List<String> names = new ArrayList<>();
        for (Language language : languages) {
            names.add(language.name);
        }
        return names;
    }

    /** A content type entry of the catalog; LocalizedNameComparator orders them by name. */
    public static final class LocalizedEntry {
        public final CatalogIssue.ContentType item;

        public LocalizedEntry(CatalogIssue.ContentType item) {
            this.item = item;
        }
    }

    /** By title without a leading "The ", ignoring case; newspapers without a title go last. */
    public static final class Default implements Comparator<CatalogIssue> {
        @Override
        public int compare(CatalogIssue first, CatalogIssue second) {
            String a = first.getSortTitle();
            String b = second.getSortTitle();
            if (a == null) {
                return b == null ? 0 : 1;
            }
            return b == null ? -1 : a.compareToIgnoreCase(b);
        }
    }

    /** Newest issue first; newspapers without a date go last. */
    public static final class Date implements Comparator<CatalogIssue> {
        @Override
        public int compare(CatalogIssue first, CatalogIssue second) {
            long a = first.issueDate == null ? Long.MIN_VALUE : first.issueDate.getTime();
            long b = second.issueDate == null ? Long.MIN_VALUE : second.issueDate.getTime();
            return Long.compare(b, a);
        }
    }

    /** The catalog's own order (sortOrder); newspapers without one go after those with one. */
    public static final class Order implements Comparator<CatalogIssue> {
        @Override
        public int compare(CatalogIssue first, CatalogIssue second) {
            int a = first.sortOrder == null ? Integer.MAX_VALUE : first.sortOrder;
            int b = second.sortOrder == null ? Integer.MAX_VALUE : second.sortOrder;
            return Integer.compare(a, b);
        }
    }
}
