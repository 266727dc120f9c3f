/*
 * Forwards every value to function whatever caseIndex is; the second constructor builds that
 * function from a BooksHubUpdate, casting each value to BookPage first.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer

class SimpleFunctionConsumer(val caseIndex: Int, val function: (Any) -> Unit) : Consumer<Any> {

    /** The hub search's books page update (case 1). */
    constructor(caseIndex: Int, update: app.publications.BooksHubUpdate) : this(caseIndex, { update(it as books.BookPage) })
    override fun accept(value: Any) { when (caseIndex) { 0 -> function(value); else -> function(value) } }
}
