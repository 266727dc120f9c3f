package app.publications

import app.dialogs.Resource
import com.hola.ipad.stdviewer.R

internal class ContactServerErrorHandler(private val viewModel: SearchViewModel) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        p10.a_2.a.d(p1)
        val catalogLiveData = viewModel.catalogLiveData
        // With no current value, null is passed instead of an error; otherwise the error keeps the
        // previous data.
        catalogLiveData.k(if (catalogLiveData.d() != null) Resource.Error(viewModel.resourcesManager.getString(R.string.error_contacting_server), true, viewModel.catalogLiveData.d()?.data, false) else null)
    }
}
