package com.evsanor.pressreader.android.oem.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.articles.ui.ActionClickListener
import app.di4.AppInitializer
import app.navigation.NavigationController
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.oem.publications.view.DownloadedExpandedView
import com.hola.ipad.stdviewer.R

/**
 * The "see all" screen of a row of the reader's library: the downloaded issues in a grid
 * (DownloadedExpandedView over the library's view model). Its back step goes through the router it
 * was opened in: the fragment's parent router, or else the main router of its activity.
 */
open class OemMyLibrarySeeAllFragment : Fragment() {
    val routerFragment: RouterFragment?
        get() = parentFragment as? RouterFragment ?: NavigationController.getRouterFragment(context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.oem_mylibrary_see_all, container, false)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener(ActionClickListener(1, this@OemMyLibrarySeeAllFragment))
        }
        AppInitializer.getInstance()?.getComponent()?.let {
            view.findViewById<DownloadedExpandedView>(R.id.downloads).loadPublications(it.createMainPresenter())
        }
        return view
    }
}
