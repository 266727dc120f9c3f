package articlesettings

import androidx.lifecycle.ViewModel

/** The view model of the article settings screen (registered with the view-model components; its screen is not in this build). */
class ArticleSettingsViewModel : ViewModel()
