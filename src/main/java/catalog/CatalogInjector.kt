package catalog

import app.di2.FeatureInjector

/** Where the catalog feature's screens find its graph once the app initializer has built it. */
class CatalogInjector {
    companion object : FeatureInjector<CatalogComponent>()
}
