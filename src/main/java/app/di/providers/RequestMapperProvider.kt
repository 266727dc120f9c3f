/*
 * Supplies a RequestMapper built from a NewspaperStore and a NewspaperMapper, each fetched from
 * its own provider on every get() call.
 */
package app.di.providers

import com.google.android.gms.internal.ads.da1
import data.RequestMapper
import inject.Provider
import mappers.NewspaperMapper
import store.NewspaperStore

class RequestMapperProvider(
        private val module: da1,
        private val requestHelperProvider: Provider<NewspaperStore>,
        private val mapperProvider: Provider<NewspaperMapper>
) : Provider<RequestMapper> {
    override fun get(): RequestMapper {
        return RequestMapper(requestHelperProvider.get(), mapperProvider.get())
    }
}
