package playback;

import accountsettings.AccountSettings;
import app.providers.PurchaseRequestSender;
import bookmarkstore.BookmarkStore;

/** The playback state of the app graph: what it sends purchase requests with, the bookmarks and account settings it keeps. */
public final class PlaybackState {
    public final PurchaseRequestSender purchaseRequestSender;
    public final BookmarkStore bookmarkStore;
    public final Object context;
    public final AccountSettings accountSettings;
    public final Object configuration;

    public PlaybackState(PurchaseRequestSender purchaseRequestSender, BookmarkStore bookmarkStore, Object context,
                         AccountSettings accountSettings, Object configuration) {
        this.purchaseRequestSender = purchaseRequestSender;
        this.bookmarkStore = bookmarkStore;
        this.context = context;
        this.accountSettings = accountSettings;
        this.configuration = configuration;
    }
}
