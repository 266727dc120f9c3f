package com.evsanor.pressreader.android.view

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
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

    companion object {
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
        list.adapter = MenuActionAdapter(context, actions)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val save = Button(context)
        save.setText(R.string.save_to_collection)
        save.setOnClickListener {
            listener.onPagesSelected(ArticleDetailsPresenter.SaveCollectionSet(pageNumber), pageSet)
        }
        addView(save, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
