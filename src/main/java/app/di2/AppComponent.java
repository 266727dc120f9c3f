/*
 * Declares what the app-wide graph hands to the smaller components built on it. Each abstract
 * getter returns one shared part by type, and each default method either forwards to one of those
 * getters under a second name or builds its value outside the graph. The providers in
 * ComponentFactory, SimpleComponentFactory and ServiceComponentFactory read their inputs through
 * these getters. Forwarding defaults hold nothing of their own, so an implementation supplies only
 * the abstract getters. Two defaults do not read the graph at all: scheduler and the advertisement
 * builder methods.
 */
package app.di2;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.presenter.contracts.AnalyticsService;
import billing.PurchaseManager;
import app.bundles.ops.BundleSyncManager;
import cache.CacheManager;
import em.CatalogRepository;
import app.library.CleanupManager;
import app.mirovik.MirovikController;
import app.dialogs.Presenter;
import app.dialogs.ResourcesManager;
import app.authorization.DeviceActivationService;
import go.ContextHelper;
import vh.ImageLoader;
import app.navigation.NavigationController;
import app.subscription2.NetworkClient;
import app.db.NewspaperComparators;
import notifications.NotificationHelper;
import preview.ArticlePreviewLayoutManager;
import search.SearchService;
import app.books.ClientConfigRepository;
import app.books.ServiceStatusTracker;
import app.provider.AppConfiguration;
import app.provider.GeneralInfo;
import app.provider.UserSettings;
import store.NewspaperStore;
import app.settings.SettingsStore;
import app.api.TrialEligibilityRepository;

public interface AppComponent {
	MirovikController getAppSettings();

	MirovikController getImageLoader();

	NetworkClient getNetworkClient();

	Context getContext();

	CatalogRepository getCatalogRepository();

	/**
	 * Returns the UserSettings; userSettings() below forwards here, so both names give whatever
	 * this getter gives.
	 */
	UserSettings getDownloadManager();

	GeneralInfo getDownloadQueue();

	NotificationHelper getNotificationHelper();

	ServiceStatusTracker getLibraryManager();

	NewspaperComparators getAnalyticsTracker();

	PurchaseManager getPurchaseManager();

	Presenter getAuthProvider();

	NewspaperStore getNewspaperStore();

	ServiceManager getPressReaderCore();

	ContextHelper getLogger();

	TrialEligibilityRepository getConfigProvider();

	DeviceActivationService getBillingClient();

	ResourcesManager getSessionManager();

	CleanupManager getPreferences();

	SettingsStore getNewspaperCatalog();

	AnalyticsService getPushClient();

	CacheManager getCacheManager();

	SearchService getSearchService();

	NavigationController getUserRepository();

	ArticlePreviewLayoutManager getReaderEventBus();

	BundleSyncManager getOfflineStore();

	ClientConfigRepository getFileStorage();

	/**
	 * The AppConfiguration is supplied only here; getAppConfiguration and appConfiguration both
	 * forward to it, so overriding this one getter changes all three.
	 */
	AppConfiguration getDownloadDispatcher();

	/** The app's configuration under its own name (getDownloadDispatcher gives it by type). */
	default AppConfiguration getAppConfiguration() {
		return getDownloadDispatcher();
	}

	/*
	 * The same parts under the names the hub and browse component (app.di.AppComponentFactory)
	 * reads them by; ArticleViewComponent's graph gives several of them itself.
	 */
	default Context appContext() {
		return getContext();
	}

	default NetworkClient apiClient() {
		return getNetworkClient();
	}

	default AppConfiguration appConfiguration() {
		return getDownloadDispatcher();
	}

	default NewspaperStore newspaperStore() {
		return getNewspaperStore();
	}

	default ResourcesManager resourcesManager() {
		return getSessionManager();
	}

	default UserSettings userSettings() {
		return getDownloadManager();
	}

	default BundleSyncManager bundleSyncManager() {
		return getOfflineStore();
	}

	/** The scheduler background loads run on. */
	default io.reactivex.Scheduler scheduler() {
		// Not held by the graph: each call returns RxJava's shared io scheduler, so background
		// loads started through it are not tied to any component's lifetime.
		return io.reactivex.schedulers.Schedulers.io();
	}

	default CatalogRepository catalogRepository() {
		return getCatalogRepository();
	}

	default AnalyticsService analyticsService() {
		return getPushClient();
	}

	default ServiceManager serviceManager() {
		return getPressReaderCore();
	}

	default NewspaperComparators newspaperComparators() {
		return getAnalyticsTracker();
	}

	/** Builds the ad views of lists and feeds over the app's ad framework. */
	default wp.AdvertisementViewBuilder getAdvertisementViewBuilder() {
		// Builds a new builder on every call, reading the ad framework through AppContainer's
		// singleton at that moment, so AppContainer.getInstance() must already return an instance
		// with adFrameworkProvider set or this throws NullPointerException.
		return new wp.AdvertisementViewBuilder(AppContainer.getInstance().adFrameworkProvider.get());
	}

	/**
	 * Forwards to getAdvertisementViewBuilder, so each call here also yields a fresh builder
	 * rather than a shared one.
	 */
	default wp.AdvertisementViewBuilder createAdvertisementViewBuilder() {
		return getAdvertisementViewBuilder();
	}
}
