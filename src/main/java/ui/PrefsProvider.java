package ui;

import bookmarks.BookmarkService;
import session.SessionRepository;

/** What the page service reads of the session: the bookmark service and the session repository. */
public final class PrefsProvider {
    private final javax.inject.Provider<BookmarkService> bookmarkServiceProvider;
    public final SessionRepository sessionRepository;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public PrefsProvider(javax.inject.Provider bookmarkServiceProvider, SessionRepository sessionRepository) {
        this.bookmarkServiceProvider = bookmarkServiceProvider;
        this.sessionRepository = sessionRepository;
    }

    public BookmarkService getBookmarkService() {
        return bookmarkServiceProvider.get();
    }
}
