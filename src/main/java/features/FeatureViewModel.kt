package features

import androidx.lifecycle.ViewModel

/** The view model of the feature switches' screen (registered with the view-model components; its screen is not in this build). */
class FeatureViewModel : ViewModel()
