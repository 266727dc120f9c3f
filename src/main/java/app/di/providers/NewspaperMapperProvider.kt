package app.di.providers

import app.di2.AppContainer
import app.dialogs.ContextHolder
import javax.inject.Provider
import mappers.NewspaperMapper

class NewspaperMapperProvider(private val contextHolder: ContextHolder)
    : Provider<NewspaperMapper> {
    /**
     * Each call builds a new NewspaperMapper from the AppContainer's newspaper provider.
     */
    override fun get(): NewspaperMapper =
            NewspaperMapper(AppContainer.getInstance().newspaperProvider)
}
