package app.di.providers

import app.di2.AppContainer
import app.dialogs.ContextHolder
import javax.inject.Provider
import mappers.NewspaperMapper

class NewspaperMapperProvider(private val contextHolder: ContextHolder)
    : Provider<NewspaperMapper> {
    /** As the service component makes it, from its module: the context is the app's. */
    constructor(module: modules.ServiceModule) : this(ContextHolder(AppContainer.getInstance().appContext))

    /**
     * Each call builds a new NewspaperMapper from the AppContainer's newspaper provider.
     */
    override fun get(): NewspaperMapper =
            NewspaperMapper(AppContainer.getInstance().newspaperProvider)
}
