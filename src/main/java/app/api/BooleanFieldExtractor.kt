/*
 * Reads the second element of a pair as a Boolean; a null or non-Boolean value throws instead of
 * converting.
 */
package app.api

import kotlin.Pair

class BooleanFieldExtractor : Function1<Pair<*, *>, Boolean> {

    override fun invoke(input: Pair<*, *>): Boolean {
        return input.second as Boolean
    }

    companion object {
        val instance: Function1<Pair<*, *>, Boolean> = BooleanFieldExtractor()
    }
}
