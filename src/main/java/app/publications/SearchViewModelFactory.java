package app.publications;

import aw.a_2;
import app.bundles.ops.BundleSyncManager;
import com.evsanor.pressreader.android.core.ServiceManager;
import app.dialogs.ResourcesManager;
import notifications.NotificationPermissionUseCase;
import app.provider.AppConfiguration;
import vu.d_2;

public final class SearchViewModelFactory implements d_2 {

    public final a_2<ServiceManager> analyticsSource;
    public final a_2<AppConfiguration> articleSource;
    public final a_2<NotificationPermissionUseCase> bookmarkSource;
    public final a_2<BundleSyncManager> searchSource;
    public final a_2<ResourcesManager> userSource;
    /**
     * Positions: 2 BundleSyncManager, 3 ResourcesManager, 4 AppConfiguration, 5
     * NotificationPermissionUseCase, 6 ServiceManager, matching PublicationViewModel's parameter
     * order. Raw d_2 types let swapped arguments compile.
     */
    public SearchViewModelFactory(d_2 lazyProvider2, d_2 lazyProvider3, d_2 lazyProvider4, d_2 lazyProvider5, d_2 lazyProvider6) {
        super();
        this.searchSource = lazyProvider2;
        this.userSource = lazyProvider3;
        this.articleSource = lazyProvider4;
        this.bookmarkSource = lazyProvider5;
        this.analyticsSource = lazyProvider6;
    }

    /**
     * Returns a new PublicationViewModel on every call.
     */
    @Override
    public final Object get() {
        PublicationViewModel publicationViewModel;
        publicationViewModel = new PublicationViewModel(this.searchSource.get(), this.userSource.get(), this.articleSource.get(), this.bookmarkSource.get(), this.analyticsSource.get());
        return publicationViewModel;
    }
}
