/*
 * Action that carries a ready DataProvider from the view model to the fragment.
 */
package com.evsanor.pressreader.android.flow.dataprovider

import app.feed3.DataProvider

sealed interface DataProviderAction {
    class ProvidedDataProviderAction(
        val dataProvider: DataProvider
    ) : DataProviderAction
}
