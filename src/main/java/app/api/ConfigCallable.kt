/*
 * Fetches configuration with a get-config activation request. It returns the string elements as a
 * map and fills adUnits as a side effect. For each string element, the start listener records a
 * key in a shared ref and the end-text listener then uses it, so the two must fire in that order.
 */
package app.api

import app.dialogs.MutableRef
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class ConfigCallable(private val mSession: Service?) : Callable<Any> {

    /** The ad units the answer names (its <ad-units>), read by AdUnitParser. */
    val adUnits = ArrayList<ads.AdUnit>()

    @Throws(Exception::class)
    override fun call(): Any {
        val request = ActivationRequest("get-config", false)
        val attrNameRef = MutableRef<String?>()
        val map = mutableMapOf<String?, String>()
        request.root.getChild("string").setEndTextElementListener(
                AttributeMapPutter(attrNameRef, map))
        request.root.getChild("string").setStartElementListener(
                AttributeNameSetter(attrNameRef))
        request.root.getChild("ad-units").getChild("ad-unit").setStartElementListener(AdUnitParser(adUnits))
        // mSession is passed through as it is, even when null, unlike ActiveUserBundlesCallable,
        // which returns early.
        request.execute(mSession, null)
        return map
    }
}
