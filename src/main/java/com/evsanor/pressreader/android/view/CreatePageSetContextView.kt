package com.evsanor.pressreader.android.view

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.api.PageSetRequests
import app.ui.IssueSelectionConsumer
import app.ui.PageSelectionListener
import app.ui.SelectedPageSet
import app.reading.actions.ArticleDetailsPresenter
import app.reading.actions.PageSetSelectionListener
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import menu.MenuAction
import menu.MenuActionAdapter
import model.ShareTarget
import pagesets.PageSet

/**
 * The article tools of a page without an article: the tool rows, then the button that saves the
 * page (pageNumber of source) to a collection, into pageSet when one is open; the choice goes to
 * listener. With multipleCollections the picker offers several collections.
 */
class CreatePageSetContextView(
    context: Context,
    actions: List<MenuAction>,
    val source: ShareTarget?,
    val pageNumber: Int,
    val pageSet: PageSet?,
    private val listener: PageSetSelectionListener,
    val service: Service,
    val multipleCollections: Boolean
) : LinearLayout(context) {

    /** A reading presenter's callbacks for these tools (the article popup's PageSetContextCallbacks). */
    interface Listener

    /** The tool rows, enabled while pages are picked (PageSelectionListener). */
    @JvmField
    val actionsAdapter = MenuActionAdapter(context, actions)

    /** The pages to save: the page the tools opened on, then the pages picked in the strip. */
    private var selection: Set<Int> = SelectedPageSet(pageNumber)

    /** How many pages are picked. */
    @JvmField
    val selectionLabel = TextView(context)

    /** The strip of the page set's issue pages (shown when a page set is open). */
    @JvmField
    val pagesView = PagesView(context)

    fun updateSelection(pages: Set<Int>) {
        selection = pages
    }

    companion object {
        const val INIT_MARKER = 0f

        /** Puts the article's info of a JSON answer into info, each field as its text. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun applyArticleInfo(view: CreatePageSetContextView, info: HashMap<*, *>, json: JsonElement) {
            if (!json.isJsonObject) return
            val target = info as HashMap<String, Any?>
            for ((key, value) in json.asJsonObject.entrySet()) {
                target[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        }
    }

    init {
        orientation = VERTICAL
        val list = ListView(context)
        list.adapter = actionsAdapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val save = Button(context)
        save.setText(R.string.save_to_collection)
        save.setOnClickListener {
            listener.onPagesSelected(if (selection.isEmpty()) ArticleDetailsPresenter.SaveCollectionSet(pageNumber) else selection, pageSet)
        }
        addView(save, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (pageSet != null) {
            // the page set's issue comes from the server; its pages show with this page picked
            selectionLabel.setText(R.string.page_selected)
            addView(selectionLabel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(pagesView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            pagesView.selectionListener = PageSelectionListener(this, ArrayList(actions))
            pagesView.presenter.disposables.add(
                PageSetRequests.getPageSet(pageSet.service ?: service, pageSet.id)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(IssueSelectionConsumer(this, SelectedPageSet(pageNumber)), io.reactivex.functions.Consumer<Throwable> { timber.log.Timber.e(it) })
            )
        }
    }
}
