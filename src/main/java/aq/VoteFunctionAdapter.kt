package aq

import com.google.gson.JsonElement

/** The vote answer's reader (a Kotlin function) used where RxJava wants an io.reactivex Function. */
class VoteFunctionAdapter(private val handler: (JsonElement) -> IntArray) : io.reactivex.functions.Function<JsonElement, IntArray> {
    override fun apply(response: JsonElement): IntArray = handler(response)
}
