package app.api

import app.util.Pair2

class BooleanFieldExtractor : Function1<Pair2<*, *>, Boolean> {

    override fun invoke(input: Pair2<*, *>): Boolean {
        // A null or non-Boolean second value throws instead of returning.
        return input.second as Boolean
    }

    companion object {
        val instance: Function1<Pair2<*, *>, Boolean> = BooleanFieldExtractor()
    }
}
