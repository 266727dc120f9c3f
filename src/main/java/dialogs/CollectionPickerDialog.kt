package dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.api.CollectionsApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import errors.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import model.Article
import pagesets.UserCollection
import pickers.CollectionPickerModel

/**
 * Lets the reader tick the collections an article, or a page set, is kept in, among all the
 * reader's collections (collectionsJson, an array of {"id", "name"}); the ones it is in already
 * start ticked. OK saves the ticked collections (the article's, or the model's page set's,
 * collections on the server become exactly those); Cancel changes nothing.
 */
class CollectionPickerDialog(
    context: Context,
    private val service: Service,
    collectionsJson: JsonElement?,
    checkedIds: Collection<String>?,
    private val article: Article?
) : AlertDialog(context) {

    /** What a picker without an article saves: set before the dialog shows. */
    var model: CollectionPickerModel? = null

    private val collections = ArrayList<UserCollection>()
    private val checked = HashSet<String>()

    constructor(context: Context, service: Service, knownIds: HashSet<String>?) : this(context, service, null, knownIds, null)

    init {
        if (collectionsJson != null && collectionsJson.isJsonArray) {
            for (item in collectionsJson.asJsonArray) {
                collections.add(UserCollection(item.asJsonObject))
            }
        }
        if (checkedIds != null) {
            checked.addAll(checkedIds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle(R.string.save_to_collection)
        // A picker without an article lists the model's collections when no list was given.
        val json = model?.collectionsJson
        if (collections.isEmpty() && json != null && json.isJsonArray) {
            for (item in json.asJsonArray) {
                collections.add(UserCollection(item.asJsonObject))
            }
        }
        val list = ListView(context)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, collections.map { it.name ?: "" })
        collections.forEachIndexed { index, collection -> list.setItemChecked(index, checked.contains(collection.id)) }
        list.setOnItemClickListener { _, _, position, _ ->
            val id = collections[position].id
            if (list.isItemChecked(position)) checked.add(id) else checked.remove(id)
        }
        setView(list)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok)) { _, _ -> save() }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel)) { dialog, _ -> dialog.dismiss() }
        super.onCreate(savedInstanceState)
    }

    /** Sends the ticked collections of the article, or of the model's page set; nothing else is saved. */
    private fun save() {
        val path = when {
            article != null -> "v1/articles/" + (article.articleId ?: article.getId()) + "/collections/"
            model?.pageSet != null -> "v1/pagesets/" + model!!.pageSet!!.id + "/collections/"
            else -> return
        }
        val request = ApiRequest(service, path)
        request.method = "PUT"
        request.requiresAuth = true
        request.body = CollectionsApi.buildCollectionsBody(HashSet(checked)).toString()
        request.toUnitObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                // The article counts as saved while it is in any collection (a non-zero bookmark id).
                article?.let { it.bookmarkId = if (checked.isEmpty()) 0L else if (it.bookmarkId == 0L) -1L else it.bookmarkId }
            }, ErrorHandler())
    }
}
