package pages;

import app.mirovik.MirovikController;
import bookmarks.BookmarkService;
import session.SessionRepository;

/** The pages of the app graph: bookmark calls for the session, and the hotspot controller it is shown in. */
public final class PageService {
    public final BookmarkService bookmarkService;
    public final SessionRepository sessionRepository;
    public final MirovikController hotspotController;

    public PageService(BookmarkService bookmarkService, SessionRepository sessionRepository, MirovikController hotspotController) {
        this.bookmarkService = bookmarkService;
        this.sessionRepository = sessionRepository;
        this.hotspotController = hotspotController;
    }
}
