package translation

import java.io.Serializable

/**
 * The languages an article can be shown in. A [Translation] is one entry of the language picker:
 * FlowRouterFragment builds the "show original" entry from the article's language code and the
 * label "<language> (<show original>)"; it travels in fragment arguments, so it is Serializable.
 */
class Translations {

    class Translation(
        val languageCode: String,
        val label: String,
        val alternativeCodes: Array<String>
    ) : Serializable
}
