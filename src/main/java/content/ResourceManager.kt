package content

import android.content.Context

/** The app's resources (texts, measures) for code that holds no context of its own. */
class ResourceManager(@JvmField val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
