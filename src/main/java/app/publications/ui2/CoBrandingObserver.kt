package app.publications.ui2

import app.config.CoBrandingConfig
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment

/** The list's co-branding arrived: the list is bound again with it. */
class CoBrandingObserver(private val fragment: PublicationsListFragment) : (CoBrandingConfig?) -> Unit {
    override fun invoke(config: CoBrandingConfig?) {
        fragment.loadContent()
    }
}
