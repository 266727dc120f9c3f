/*
 * A stateless predicate that is true exactly when a Resource has data.
 */
package app.ui.util

import app.dialogs.Resource
import app.dialogs.hasData

object ResultMapLambda : (Resource<Any>) -> Boolean {

    override fun invoke(result: Resource<Any>): Boolean =
        result.hasData
}
