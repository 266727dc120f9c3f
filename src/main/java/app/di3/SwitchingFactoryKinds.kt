package app.di3

import app.api.RetrofitModule
import app.di2.ContextHolderModule
import em.CatalogRepository
import vh.ImageLoader

/*
 * The two-argument switching factories of the app graph: the kind picks the binding, the module
 * is what it is made from. Kind 0 is the image loader (from the network-client module's
 * subscription service), kind 1 the catalog repository (for the context module's context). Each
 * get() makes a new one.
 */

fun SwitchingFactory(kind: Int, module: RetrofitModule): dagger.internal.Factory<ImageLoader> =
    dagger.internal.Factory { ImageLoader(module.subscriptionServiceProvider.get()) }

fun SwitchingFactory(kind: Int, module: ContextHolderModule): dagger.internal.Factory<CatalogRepository> =
    dagger.internal.Factory { CatalogRepository(module.context) }
