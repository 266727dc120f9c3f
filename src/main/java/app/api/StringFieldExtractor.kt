/*
 * Reads the first element of a pair as a String; a null or non-String value throws instead of
 * converting.
 */
package app.api

import kotlin.Pair

class StringFieldExtractor : Function1<Pair<*, *>, String> {

    override fun invoke(input: Pair<*, *>): String {
        return input.first as String
    }

    companion object {
        val instance: Function1<Pair<*, *>, String> = StringFieldExtractor()
    }
}
