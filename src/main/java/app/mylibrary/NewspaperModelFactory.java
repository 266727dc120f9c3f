package app.mylibrary;

import catalog.CatalogService;

import com.evsanor.pressreader.android.core.ServiceManager;

public final class NewspaperModelFactory implements vu.d_2 {
   public final aw.a_2<CatalogService> controllerProvider;
   public final aw.a_2<ServiceManager> settingsProvider;

   public NewspaperModelFactory(vu.d_2 controllerProvider, vu.d_2 settingsProvider) {
      this.controllerProvider = controllerProvider;
      this.settingsProvider = settingsProvider;
   }

   /**
    * Builds a new OpenBookHelper on every call. Both dependencies are fetched from their providers
    * at call time, not at construction.
    */
   @Override
   public final Object get() {
      CatalogService catalogService = this.controllerProvider.get();
      ServiceManager serviceManager = this.settingsProvider.get();
      return new OpenBookHelper(catalogService, serviceManager);
   }
}
