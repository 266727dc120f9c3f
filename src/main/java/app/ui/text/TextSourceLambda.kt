/*
 * Save function for a selectable id: it returns the value passed in while the registrar has a
 * selection on it, else null, so nothing is stored.
 */
package app.ui.text

import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.hasSelection
import androidx.compose.runtime.saveable.SaverScope

class TextSourceLambda(
    @JvmField val source: SelectionRegistrar
) : Function2<SaverScope, Long, Long?> {
  override fun invoke(scope: SaverScope, constraints: Long): Long? {
    if (source.hasSelection(constraints)) {
      return constraints
    }
    return null
  }
}
