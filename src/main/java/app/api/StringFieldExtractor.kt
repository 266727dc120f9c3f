package app.api

import app.util.Pair2

class StringFieldExtractor : Function1<Pair2<*, *>, String> {

    override fun invoke(input: Pair2<*, *>): String {
        // A null or non-String first value throws instead of returning.
        return input.first as String
    }

    companion object {
        val instance: Function1<Pair2<*, *>, String> = StringFieldExtractor()
    }
}
