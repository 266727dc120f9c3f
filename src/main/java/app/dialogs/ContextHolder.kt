/*
 * Holds one Context so it can be passed around as a single value.
 */
package app.dialogs

import android.content.Context

class ContextHolder(val context : Context)
