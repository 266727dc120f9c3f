package reader

import androidx.lifecycle.ViewModel

/** The view model of the reader screen (registered with the view-model components, made by ProviderByKind). */
open class ReaderViewModel : ViewModel()
