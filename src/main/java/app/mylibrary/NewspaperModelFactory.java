/*
 * Dagger factory that builds a new OpenBookHelper on every get(), from a catalog service and a
 * service manager taken from its two providers.
 */
package app.mylibrary;

import catalog.CatalogService;

import com.evsanor.pressreader.android.core.ServiceManager;

public final class NewspaperModelFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<CatalogService> controllerProvider;
   public final javax.inject.Provider<ServiceManager> settingsProvider;

   public NewspaperModelFactory(dagger.internal.Factory controllerProvider, dagger.internal.Factory settingsProvider) {
      this.controllerProvider = controllerProvider;
      this.settingsProvider = settingsProvider;
   }

   @Override
   public final Object get() {
      // Both providers are asked again on each call, so nothing is cached between calls.
      CatalogService catalogService = this.controllerProvider.get();
      ServiceManager serviceManager = this.settingsProvider.get();
      return new OpenBookHelper(catalogService, serviceManager);
   }
}
