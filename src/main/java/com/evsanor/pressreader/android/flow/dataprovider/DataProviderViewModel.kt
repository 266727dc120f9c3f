/*
 * Keeps the screen's DataProvider across configuration changes and hands it to the fragment as an
 * action. The fragment sets dataSource first, then calls handleAction. That call builds the
 * provider on the first call only and resends the same provider on each later call.
 */
package com.evsanor.pressreader.android.flow.dataprovider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationController
import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.core.Service
import app.di2.AppContainer
import es.sendIn
import kl.LoadDataAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import model.Article
import app.feed3.DataProvider

class DataProviderViewModel : ViewModel() {
    /**
     * Conflated, so an undelivered action is replaced by the newest one. A provider sent before
     * the fragment starts collecting still arrives exactly once.
     */
    val actionChannel = Channel<DataProviderAction>(Channel.CONFLATED)
    val actionFlow = actionChannel.receiveAsFlow()
    var dataSource: Article? = null
    lateinit var dataProvider: DataProvider
    val navigationController: NavigationController = AppContainer.getInstance().navigationController

    // Creates the data provider once and hands it to the fragment through the action channel.
    fun handleAction(action: LoadDataAction) {
        if (!::dataProvider.isInitialized) {
            val article = dataSource
            val service: Service = kr_2.a()
            val provider = DataProvider(service)
            provider.article = article
            dataProvider = provider
        }
        actionChannel.sendIn(viewModelScope, DataProviderAction.ProvidedDataProviderAction(dataProvider))
    }
}
