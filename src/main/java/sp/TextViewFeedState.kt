package sp

import app.di2.AppContainer
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.core.Service
import org.json.JSONObject

/**
 * Which article actions the text view's page offers for an issue of a service: its toString() is
 * the page's script call (TextViewAPI.ActionsConfig) that sets them.
 */
class TextViewFeedState private constructor(private val actions: Map<String, Boolean>) {

    fun isEnabled(action: String): Boolean = actions[action] == true

    override fun toString(): String = "TextViewAPI.ActionsConfig(" + JSONObject(actions.mapValues { if (it.value) 1 else 0 }) + ")"

    companion object {
        /** The actions for the issue (null: none open) read by the service's account. */
        @JvmStatic
        fun create(service: Service?, issue: MyLibraryItem?): TextViewFeedState {
            val config = AppContainer.getInstance().appConfiguration
            val signedIn = service?.isSignedIn() == true
            return TextViewFeedState(
                linkedMapOf(
                    "share" to (issue != null),
                    "bookmarks" to (config.features.bookmarks && signedIn),
                    "comments" to signedIn,
                    "translate" to (service?.supportsTranslation == true),
                    "listen" to (issue?.isRadioSupported() == true)
                )
            )
        }
    }
}
