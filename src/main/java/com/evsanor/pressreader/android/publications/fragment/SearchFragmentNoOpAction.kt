/*
 * Routing action that ignores its fragment manager, fragment and context; SearchFragment gives it
 * to its DestinationRouter.
 */
package com.evsanor.pressreader.android.publications.fragment

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object SearchFragmentNoOpAction : Function3<FragmentManager, Fragment, Context, Unit> {
    override fun invoke(p1: FragmentManager, p2: Fragment, p3: Context) {}
}
