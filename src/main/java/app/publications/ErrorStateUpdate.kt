package app.publications

import app.dialogs.Resource
import com.hola.ipad.stdviewer.R

class ErrorStateUpdate(
    private val viewModel: SearchViewModel,
) : (Throwable) -> Unit {

    override fun invoke(
        it: Throwable,
    ) {
        p10.a_2.a.d(it)
        val suggestions = viewModel.suggestionsLiveData
        suggestions.k(
            suggestions.d()?.run {
                // The error keeps the previous suggestions data.
                Resource.Error(
                    viewModel.resourcesManager.getString(R.string.error_contacting_server),
                    true,
                    viewModel.suggestionsLiveData.d()?.data,
                    false,
                    16,
                )
            }
        )
    }
}
