package bundles

import android.os.Bundle
import tuples.ValuePair

/** Builds Bundles of string extras. */
object BundleBuilder {
    /** Each pair is (value, key): e.g. ValuePair("2024-01-05", "NEWSPAPER_DATE"). */
    @JvmStatic
    fun bundleOf(vararg pairs: ValuePair<String?, String>): Bundle {
        val bundle = Bundle(pairs.size)
        for (pair in pairs) {
            bundle.putString(pair.second, pair.first)
        }
        return bundle
    }
}
