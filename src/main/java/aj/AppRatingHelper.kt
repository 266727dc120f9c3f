package aj

import android.content.Context

/**
 * Asks the user to rate the app, in the app context, when the RateAppHelper says it is time; the container keeps one.
 */
class AppRatingHelper(
    @JvmField val context: Context,
    @JvmField val rateAppHelper: RateAppHelper
)
