/*
 * Passes a row tap, with its language and the adapter's filter, to the adapter's listener, if set.
 */
package app.publications.ui

import android.view.View
import app.search.Language

class LanguageClickListener(val owner: LanguageAdapter, val language: Language): View.OnClickListener {

    override fun onClick(v: View?) {
        owner.listener?.onLanguageClick(language, owner.filter)
    }
}
