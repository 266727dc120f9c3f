/*
 * Serves two unrelated callbacks, and the type of target decides which one can run without a cast
 * failure.
 */
package app.radio.ui

import app.dialogs.OrderHelper as ErrorMapper
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.radio.v2.ui.RadioCommand
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import java.util.HashMap

class RadioResultConsumer(
    val target: Any
) : ErrorMapper.ResultCallback, io.reactivex.functions.BiFunction<Any, Any, Any> {

    /**
     * Moves the radio fragment to the confirmed step only on success, and a failure is ignored.
     */
    override fun onResult(success: Boolean) {
        val radioFragment = target as RadioFragment
        if (success) {
            radioFragment.navigate(RadioCommand.Confirmed)
        }
    }

    /**
     * Merges the JSON article info into the map through the view and returns that same map.
     */
    override fun apply(first: Any, second: Any): Any {
        val view = target as CreatePageSetContextView
        val map = first as HashMap<*, *>
        CreatePageSetContextView.applyArticleInfo(view, map, second as JsonElement)
        return map
    }
}
