package app.dialogs;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the order screen shows and orders: the service, the newspaper picked, the issue (cid, date,
 * service) and how it is ordered.
 */
public class OrderState {

    /** The issue to order: its publication, date, service and download options. */
    public static class Issue {
        public String cid;
        public IssueDateInfo issueDateInfo;
        public Service service;
        /** Whether the issue's supplements are downloaded with it. */
        public boolean downloadOptions;
    }

    /** The lists of issues the screen shows beside the ordered one. */
    public static class Filter {
        public enum Type {
            Supplements,
            Editions
        }
    }

    public Service mService;
    public final Issue mIssue = new Issue();
    public boolean mFavoritesOnly;
    public boolean mForceDownload;
    public List<Service> mServices = new ArrayList<>();
    /** The catalog newspaper of the issue's cid, once the catalog gave it. */
    public CatalogIssue mSelectedNewspaper;
    /** How the last order was made: 1 downloads it, 3 opens it. */
    public int mOrderMode;
}
