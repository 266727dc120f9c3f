/*
 * Sets up a flow screen for an issue's text with no reading section. It hides search, the
 * navigation menu and the toolbar icon group. It binds the animated page preview to the router's
 * PDF document controller and shows favourites only when the feature is on and no account exists.
 * currentPage and mTitleCurrentPosition expose the page state and the toolbar position line to
 * other code.
 */
package com.evsanor.pressreader.android.flow

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import app.di2.AppContainer
import app.reading.actions.ReadingSection

class IssueTextFragment : FlowFragment() {
    override val readingSection: ReadingSection?
        get() {
            return null
        }
    private lateinit var toolbarMenuToc: View
    private var pageIndex = 0
    lateinit var mAnimatedPagePreview: AnimatedPagePreview

    /** The issue page the preview shows (1-based; 0 before the first article). */
    var currentPage: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    /** The toolbar's page position line (FlowFragment's own view of it). */
    val mTitleCurrentPosition: TextView
        get() = titleCurrentPosition

    private lateinit var mFavourites: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarMenuToc = toolbar.findViewById(R.id.toolbar_menu_toc)
        mAnimatedPagePreview = view.findViewById(R.id.page_preview)
        // The controller is set right after lookup, so the preview has it before any page is
        // shown.
        mAnimatedPagePreview.setPdfDocumentController(routerViewModel.pdfDocumentController)

        searchView.visibility = View.GONE
        menuNav.visibility = View.GONE
        toolbar.findViewById<View>(R.id.iconsWithSearch).visibility = View.GONE


        val listen = view.findViewById<ImageView>(R.id.iv_tools_listen)
        mFavourites = view.findViewById(R.id.iv_toolbar_favourite)

        val cont = AppContainer.getInstance()
        // Favourites appear only when the feature is enabled and the account list is empty;
        // otherwise they are hidden.
        if(cont.appConfiguration.features.showFavourites && cont.accountManager.accounts().isEmpty()) {
            mFavourites.visibility = View.VISIBLE
        } else{
            mFavourites.visibility = View.GONE
        }

        val spinner = toolbar.findViewById<ImageView>(R.id.toolbar_spinner_masthead)
        // Rebound after super.onViewCreated, so mTitleCurrentPosition returns this toolbar view
        // from then on.
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        flowListener = null
    }
}
