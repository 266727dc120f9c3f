/*
 * Supplies a new PublicationViewModel on each get from five providers stored at construction;
 * nothing is cached.
 */
package app.publications;

import javax.inject.Provider;
import app.bundles.ops.BundleSyncManager;
import com.evsanor.pressreader.android.core.ServiceManager;
import app.dialogs.ResourcesManager;
import notifications.NotificationPermissionUseCase;
import app.provider.AppConfiguration;
import dagger.internal.Factory;

public final class SearchViewModelFactory implements Factory {

    /**
     * Names do not describe contents: analyticsSource holds ServiceManager, searchSource
     * BundleSyncManager and bookmarkSource NotificationPermissionUseCase.
     */
    public final Provider<ServiceManager> analyticsSource;
    public final Provider<AppConfiguration> articleSource;
    public final Provider<NotificationPermissionUseCase> bookmarkSource;
    public final Provider<BundleSyncManager> searchSource;
    public final Provider<ResourcesManager> userSource;
    /**
     * Positions: 2 BundleSyncManager, 3 ResourcesManager, 4 AppConfiguration, 5
     * NotificationPermissionUseCase, 6 ServiceManager, matching PublicationViewModel's parameter
     * order. Raw Factory types let swapped arguments compile.
     */
    public SearchViewModelFactory(Factory lazyProvider2, Factory lazyProvider3, Factory lazyProvider4, Factory lazyProvider5, Factory lazyProvider6) {
        // Providers are stored unchecked, so a null one fails only on get.
        super();
        this.searchSource = lazyProvider2;
        this.userSource = lazyProvider3;
        this.articleSource = lazyProvider4;
        this.bookmarkSource = lazyProvider5;
        this.analyticsSource = lazyProvider6;
    }

    @Override
    public final Object get() {
        PublicationViewModel publicationViewModel;
        // Providers are read left to right as searchSource, userSource, articleSource,
        // bookmarkSource, analyticsSource, i.e. constructor positions 2 to 6, once per call.
        publicationViewModel = new PublicationViewModel(this.searchSource.get(), this.userSource.get(), this.articleSource.get(), this.bookmarkSource.get(), this.analyticsSource.get());
        return publicationViewModel;
    }
}
