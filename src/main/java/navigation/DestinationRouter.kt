package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A screen's hook in the routers it is shown in (RouterFragment.registerDestinationRouter): action
 * is what it does with a fragment manager, a fragment and a context when asked.
 */
class DestinationRouter(val action: (FragmentManager, Fragment, Context) -> Unit)
