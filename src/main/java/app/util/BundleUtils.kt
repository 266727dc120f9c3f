package app.util

import android.os.Bundle

/** Small helpers for the argument bundles the navigation passes to screens. */
object BundleUtils {
    /** A bundle holding the one string value under the key. */
    @JvmStatic
    fun bundleOf(key: String, value: String?): Bundle {
        val bundle = Bundle(1)
        bundle.putString(key, value)
        return bundle
    }
}
