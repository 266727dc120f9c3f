/*
 * True if a bundle with trialIssues of 1 covers the catalog ids, via hasAllCatalogs or a match;
 * isTrial skips non-trial bundles, and an empty list gives false.
 */
package app.bundles.ops

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

fun List<Bundle>.containsMatchingBundle(cids: ArrayList<String>, isTrial: Boolean): Boolean {
    for (cbundle in this) {
        if (cbundle.trialIssues == 1) {
            if (isTrial && !cbundle.isTrial) {
                continue
            }
            if (cbundle.hasAllCatalogs || cbundle.matchesCatalogIds(*cids.toTypedArray())) {
                return true
            }
        }
    }
    return false
}
