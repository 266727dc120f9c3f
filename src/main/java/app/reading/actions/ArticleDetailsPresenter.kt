/*
 * Shows a popup of article tools as a list of menu rows, each added and enabled according to the
 * tool configuration, network state and the account, and carries out the save-to-collection and
 * share actions those rows trigger. showMenu gathers the rows and starts background loads of the
 * article's collections and its social data, adding their observers to subscriptions. It then
 * places the popup over the anchor view or centred on a point. The save and share rows dismiss the
 * popup and call back into saveToCollection or share. When sign-in is needed, those methods queue
 * the action in pendingActions and open authorization. updateCollectionItems and applyFilters keep
 * collectionItems and the save row's check mark in step with the loaded collections.
 */
package app.reading.actions

import account.AccountUtils
import adapters.ConsumerAdapter
import adapters.ErrorConsumerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.x0_2
import app.api.PageSetRequests as PageSetsApi
import api.SocialResponseParser
import auth.AuthChangedEvent
import callbacks.CallbackConsumer
import clicks.CommentsClickListener
import clicks.CopyClickListener
import clicks.PageViewClickListener
import clicks.TextViewClickListener
import collections.CollectionsRepository
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import common.ItemListWatcher
import common.NetworkState
import content.PageSetArgs
import app.provider.AppConfiguration
import app.di2.ComponentHolder
import app.reading.actions.ReadingSection as ViewMode
import app.di2.AppContainer as ServiceLocator
import deferred.DeferredShare
import dialogs.CollectionPickerDialog
import errors.ErrorHandler
import bus.EventBus as AppEventBus
import handlers.EventConsumer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import loaders.CollectionsConsumer
import menu.ArticleAction
import menu.CheckableMenuAction
import menu.MenuAction
import menu.MenuActionAdapter
import model.Article
import model.ShareTarget
import navigation.Router
import pagesets.CollectionsHelper
import pagesets.PageSet
import pagesets.UserCollection
import pending.PendingActions
import pickers.CollectionPickerModel
import popup.BasePopupWindow
import progress.ProgressTransformer
import settings.OpenSettingsListener
import sharing.ArticleShareSheet
import sharing.PageSetShareMapper
import sharing.PageSetShareSheet
import sharing.ShareErrorLogger
import sharing.ShareFunctionAdapter
import social.SocialCacheUpdater
import support.ErrorReporter
import support.TranslateClickListener
import options.PopupOptions as ArticleToolsConfig
import tools.ArticleToolsHost
import display.DisplayUtils as Dimensions

/**
 * The popup is built on a day/night themed wrapper of the given context. mode and source are kept
 * as viewMode and defaultSource, and a null config is replaced by one built from initialService.
 */
open class ArticleDetailsPresenter(
    context: Context,
    mode: ViewMode?,
    source: ShareTarget?,
    initialService: Service,
    config: ArticleToolsConfig?,
) : BasePopupWindow(androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)), ArticleToolsHost, ItemListWatcher.Listener {
    /**
     * Rebuilds collectionItems from liked, naming each entry by looking up its id among knownTags,
     * which must be a JSON array of objects with string id and name fields. A liked entry whose id
     * has no tag gets a null name, and a repeated tag id keeps the last name. The list object is
     * reused once it exists, so anyone holding it sees the new contents. Example: knownTags
     * [{id:"a",name:"Sports"}] with liked entries "a" and "b" gives the names "Sports" and null.
     */
    fun updateCollectionItems(liked : JsonArray,knownTags:JsonElement)
    {
        val knownTagsKV = HashMap<String, String>()
        val tags = knownTags.asJsonArray
        for (i in 0..<tags.size()) {
            val tagObject=tags[i].asJsonObject
            knownTagsKV[tagObject["id"].asString]=tagObject["name"].asString
        }
        if(collectionItems==null)
        {
            collectionItems= ArrayList()
        }else{
            collectionItems!!.clear()
        }
        for (i in 0..<liked.size())
        {
            val collectionItem= UserCollection(liked[i].asJsonObject)
            collectionItem.name=knownTagsKV[collectionItem.id]
            collectionItems!!.add(collectionItem)
        }
    }
    /**
     * Decides which rows showMenu may add. It is fixed at construction even if service is later
     * replaced.
     */
    @JvmField val displaySettings: ArticleToolsConfig = config ?: ArticleToolsConfig(initialService)
    val defaultSource: ShareTarget?
    val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /** The same disposables, as the Java listeners name them (cleared when the popup is dismissed). */
    @JvmField val disposables: io.reactivex.disposables.CompositeDisposable = subscriptions
    /**
     * Used for collection loads, API requests and account checks, and replaceable after
     * construction.
     */
    @JvmField
    var service: Service = initialService
    /**
     * Built in init from the date_format_2 string resource and the device's default locale.
     */
    val dateFormat: SimpleDateFormat
    /**
     * Holds actions waiting for sign-in: save and share add to it when no usable account is found,
     * and a cancelled sign-in removes the AuthChangedEvent entry.
     */
    val pendingActions = PendingActions()
    val viewMode: ViewMode?
    var featureConfig: AppConfiguration? = null
    /**
     * Must be set before showMenu ends with only the settings row, because that case dereferences
     * it with !!.
     */
    @JvmField var hostFragment: x0_2? = null
    /**
     * showMenu dereferences this with !! whenever it gets an article and is online, or finds the
     * collections cache expired, so it must be set by then.
     */
    var cacheManager: CollectionsRepository? = null
    var collectionJson: JsonElement? = null
    /**
     * Stays null until updateCollectionItems first runs. saveToCollection takes its ids as known
     * collections when the page set has none, and applyFilters checks the save row from it when
     * there is no article.
     */
    var collectionItems:ArrayList<UserCollection>? = null

    /**
     * Replaced by each showMenu call that adds the save row; applyFilters updates its check mark
     * later.
     */
    var saveAction: CheckableMenuAction? = null

    /**
     * A wrapper separate from the superclass's, with the same theme. It is used for resources,
     * strings and finding the hosting activity.
     */
    val themedContext = androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)

    /** The context the popup was made for (the comment thread's sign-in opens from it). */
    @JvmField
    val context: Context = context

    /** The popup's context, as the Java callbacks ask for it. */
    fun getContext(): Context = context
    /**
     * When set through attachTo, showMenu places the popup at this view's screen position instead
     * of at the given point.
     */
    @JvmField var anchorView: View? = null

    /**
     * Fields taken from the constructor arguments are set before the component injects this
     * presenter. The dismiss listener and the auth-event subscription are registered after that.
     */
    init {
        defaultSource = source
        dateFormat = SimpleDateFormat(themedContext.getString(R.string.date_format_2), Locale.getDefault())
        viewMode = mode

        ServiceLocator.getInstance()
        ComponentHolder.component.injectArticleTools(this)
        // The popup takes focus and touches, including touches outside its bounds.
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setOnDismissListener(PopupDismissListener(this))
        // Each AuthChangedEvent from the app bus reaches an EventConsumer on the main thread.
        AppEventBus.instance.ofType(AuthChangedEvent::class.java).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(EventConsumer(5, this))
    }

    /**
     * A null view sends showMenu back to placing the popup at the point it is given.
     */
    override fun attachTo(view: View?) {
        anchorView = view
    }

    /**
     * Opens the tools with no article, no page set and the point 0,0, so only the translate row
     * (when allowed) and the font size row can be added. If save-to-collection is configured and
     * collections are enabled, showMenu shows the page-set creation view instead of a plain list.
     */
    override fun showTextOptions(allowTranslate: Boolean) {
        showMenu(null, null, false, false, false, 0, 0, 0, false, true, allowTranslate)
    }

    /**
     * Only the two request codes below are handled; any other result is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Sign-in screen
        if (requestCode == 20004) {
            // Cancelling sign-in removes the entry keyed by the AuthChangedEvent class from
            // pendingActions' map.
            if (resultCode == Activity.RESULT_CANCELED) {
                (pendingActions.actions as MutableMap<Any?, Any?>).remove(AuthChangedEvent::class.java)
            }
        // Image picked for a comment
        } else if (requestCode == 30001) {
            // The image is attached only when a URI came back and the popup currently shows a
            // comments thread; otherwise the result is dropped.
            if (intent == null || intent.data == null || getContentView() !is CommentsThreadView) {
                return
            }
            val contentView: BaseCommentsThreadView = getContentView() as CommentsThreadView
            contentView.composer.attachImage(intent.data)
        }
    }

    override fun getToolsConfig(): ArticleToolsConfig {
        return displaySettings
    }

    /**
     * Opens the full tools for an article, with listen, share and collections allowed and settings
     * hidden. Font size is offered only for a non-null article, and translate only when the
     * article and its issue are both non-null.
     */
    fun show(article: Article?, pageSet: PageSet?, x: Int, y: Int, pageNumber: Int) {
        val isArticleValid = article != null
        val canSendFeedback = article != null && article.issue != null
        showMenu(
            article, pageSet, true, false,
            true, x, y, pageNumber, true,
            isArticleValid, canSendFeedback
        )
    }

    override fun accept(value: Any?) {
    }

    // Builds the article tools and shows them at the anchor view or at the given point.
    fun showMenu(
        article : Article?,
        pageSet : PageSet?,
        showListen: Boolean, showSettings: Boolean,
        showShare: Boolean,
        x: Int, y: Int, pageNumber: Int,
        allowCollections: Boolean, showFontSize: Boolean, allowTranslate: Boolean,
    ) {
        val themedContext = themedContext
        // Nothing is shown, and no load is started, when no activity is found for the context or
        // it is finishing.
        val activity: Activity = Router.getActivity(themedContext) ?: return
        if (activity.isFinishing) {
            return
        }
        val res = themedContext.resources
        val actions = ArrayList<MenuAction>()
        // Online, the article's collections and the full collection list are fetched together.
        // Offline, only the collection list is reloaded, and only when the collections_cache entry
        // counts as expired.
        if (article != null) {
            if (NetworkState.isConnected()) {
                val repository = cacheManager!!
                val articleId = article.getId()
                // Both loads must succeed for CollectionsZipper to combine them.
                // CollectionsLoadedAction then runs on the main thread, holding the same actions
                // list that the rest of this method goes on filling.
                val zipped = io.reactivex.Single.zip(
                    repository.loadArticleCollections(service, articleId),
                    cacheManager!!.loadCollections(service),
                    CollectionsZipper(this)
                )
                val completable = io.reactivex.internal.operators.completable.CompletableFromSingle(zipped).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val observer = io.reactivex.internal.observers.CallbackCompletableObserver(CollectionsLoadedAction(this, article, actions, res))
                completable.subscribe(observer)
                subscriptions.add(observer)
            } else if (CollectionsRepository.isCacheExpired(0L, "collections_cache")) {
                val collections = cacheManager!!.loadCollections(service)
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver(CollectionsConsumer(1, this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                collections.subscribe(observer)
                subscriptions.add(observer)
            }
        }
        // Offline, page view stays enabled only when the account service finds the article's issue
        // by its key.
        if (displaySettings.showPageView && article != null) {
            val a = MenuAction(0, R.drawable.ic_pageview, res.getString(R.string.page_view), null, PageViewClickListener(this, article))
            a.enabled = NetworkState.isConnected() ||
                (article.issue != null && ServiceLocator.getInstance().getAccountService().findById(article.issue.getKey()) != null)
            actions.add(a)
        }
        if (displaySettings.showTextView && article != null) {
            val a = MenuAction(0, R.drawable.ic_textview, res.getString(R.string.text_view), null, TextViewClickListener(this, article))
            actions.add(a)
        }
        Log.v("SmartPopupWindow", "Translate config: " + displaySettings.showTranslate + ", allow translate:" + allowTranslate)
        // This row can be added with a null article, as it is from showTextOptions.
        if (displaySettings.showTranslate && allowTranslate) {
            val a = MenuAction(0, R.drawable.ic_translate_black_24dp, themedContext.getString(R.string.translate), null, TranslateClickListener(this, article))
            a.requiresNetwork = true
            a.enabled = NetworkState.isConnected()
            actions.add(a)
        }
        if (displaySettings.showComments && article != null) {
            val a = MenuAction(0, R.drawable.ic_comment, res.getString(R.string.comments), null, CommentsClickListener(this, article))
            a.requiresNetwork = true
            a.enabled = article.hasComments() && NetworkState.isConnected()
            actions.add(a)
        }
        if (displaySettings.showSaveToCollection && article != null) {
            val title = res.getString(R.string.save_to_collection)
            // The save and share rows each carry a one-element set holding pageNumber as their
            // selected ids.
            val selectedIds = SaveCollectionSet(pageNumber)
            val action = SaveCollectionAction(article, this, pageSet, selectedIds)
            val a = CheckableMenuAction(title, "", action)

            saveAction = a
            // The check mark starts from the article itself; applyFilters updates it once the
            // collections have loaded.
            a.setChecked(article.isInCollection())
            a.requiresNetwork = true
            a.enabled = NetworkState.isConnected()
            actions.add(a)
        }
        if (displaySettings.showListen && showListen) {
            val a = MenuAction(0, R.drawable.ic_volume_up_black_24dp, res.getString(R.string.btn_listen), null, ListenClickListener(this, article))
            // When offline text-to-speech is available, the row neither requires a network nor is
            // disabled offline.
            a.requiresNetwork = !ServiceLocator.getInstance().getTtsManager().isOfflineAvailable()
            a.enabled = NetworkState.isConnected() || ServiceLocator.getInstance().getTtsManager().isOfflineAvailable()
            actions.add(a)
        }
        // featureConfig is dereferenced only when there is no article, so it must be set for share
        // to be offered without one.
        if (displaySettings.showShare
            && showShare
            && (article != null || featureConfig!!.collections.enabled)
        ) {
            val title = res.getString(R.string.btn_share)
            val selectedIds = ShareSet(pageNumber)
            val action =
                ShareAction(article, this, pageSet, selectedIds)
            val a = MenuAction(R.drawable.ic_share_black_24dp, title, action)
            a.requiresNetwork = true
            a.enabled = NetworkState.isConnected()
            actions.add(a)
        }
        if (displaySettings.showCopy && article != null) {
            val a = MenuAction(0, R.drawable.ic_copy, res.getString(R.string.menu_copy), null, CopyClickListener(this, article))
            actions.add(a)
        }
        if (displaySettings.showFontSize && showFontSize) {
            val a = MenuAction(0, R.drawable.am_font, res.getString(R.string.btn_font_size), null, FontSizeClickListener(this))
            actions.add(a)
        }
        if (article != null && displaySettings.showVote) {
            actions.add(ArticleVoteAction(article))
        }
        if (showSettings) {
            val a = MenuAction(0, R.drawable.ic_settings_black_24dp, res.getString(R.string.main_settings), null, OpenSettingsListener(this))
            actions.add(a)
        }
        // The popup shows only if the activity is still present and there is at least one row.
        // With no rows, it shows only when save-to-collection is configured and collections are
        // enabled, in which case featureConfig must be set.
        val activity2: Activity? = Router.getActivity(themedContext)
        if (activity2 != null && !activity2.isFinishing &&
            (actions.isNotEmpty() || displaySettings.showSaveToCollection && featureConfig!!.collections.enabled)
        ) {
            // A menu whose only row is settings is not shown as a popup; hostFragment's g is
            // called instead.
            if (actions.size == 1 && actions[0].iconRes == R.drawable.ic_settings_black_24dp) {
                hostFragment!!.g()
            } else {
                // With no article and collections enabled, the rows are handed to the page-set
                // creation view. Multiple collections are passed on only when allowCollections and
                // the configuration both allow them.
                if (article == null && displaySettings.showSaveToCollection && featureConfig!!.collections.enabled) {
                    setContentView(CreatePageSetContextView(
                        themedContext,
                        actions,
                        defaultSource,
                        pageNumber,
                        pageSet,
                        PageSetSelectionListener(this),
                        service,
                        allowCollections && featureConfig!!.collections.multipleCollections
                    ))
                } else {
                    val parentView:ListView= ListView(themedContext)
                    parentView.contentDescription = themedContext.getString(R.string.text_view_feed_tools_more_list_view_content_description)
                    parentView.adapter=MenuActionAdapter(themedContext, actions)
                    setContentView(parentView)
                }
                // The popup has a fixed width of 320 dp in pixels, and point placement subtracts
                // half of it to centre on x. Example: a width of 960 px and x 600 put the left
                // edge at 120, with y as the top edge.
                val width = Dimensions.dpToPx(320)
                setWidth(width)
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                val anchor = anchorView
                if (anchor != null) {
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    // The popup's top-left corner goes to the anchor's top-left position on
                    // screen.
                    showAtLocation(anchorView, Gravity.START or Gravity.TOP, location[0], location[1])
                } else {
                    showAtLocation(Router.getActivity(themedContext)!!.findViewById<View>(android.R.id.content), 0, x - width / 2, y)
                }
            }
        }
        // Social data for the article is requested from social/get. It is parsed, written to the
        // cache by SocialCacheUpdater and then handed to SocialInfoConsumer, with errors going to
        // ErrorReporter and no switch to the main thread.
        if (article != null && NetworkState.isConnected()) {
            val articleId = article.getId()
            val request = ApiRequest(service, "social/get")
            request.addParam("id", articleId)
            val social = io.reactivex.internal.operators.single.SingleDoOnSuccess(io.reactivex.internal.operators.single.SingleMap(request.execute(), SocialResponseParser()), SocialCacheUpdater(1, articleId))
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(SocialInfoConsumer(), ErrorReporter(1))
            social.subscribe(observer)
            subscriptions.add(observer)
        }
    }

    /**
     * The collections were loaded (LoadTask): the save row shows whether the article, or with no
     * article any loaded collection, holds it, and the shown menu is redrawn.
     */
    fun applyFilters(article: Article?, tags: Set<*>?, pageSet: PageSetArgs?, refresh: Boolean?) {
        // With an article, only its own isInCollection decides the mark. Only a ListView content
        // is redrawn, so the page-set creation view is left as it is.
        saveAction?.setChecked(article?.isInCollection() ?: !collectionItems.isNullOrEmpty())
        ((contentView as? ListView)?.adapter as? android.widget.BaseAdapter)?.notifyDataSetChanged()
    }

    /**
     * Proceeds when the page set's service is signed in, anonymous collections are allowed, or
     * service has an account. Otherwise the action is queued, and when auto (which must then be
     * non-null) the sign-in screen opens with the request code that onActivityResult handles.
     */
    fun saveToCollection(
        action: Article?, selectedIds: Set<Int>?,
        collectionSet: PageSet?, auto: Boolean?
    ) {
        var excluded: HashSet<String>? = null
        val themedContext = themedContext
        val collectionService = collectionSet?.service
        if ((collectionService == null || !collectionService.isSignedIn()) &&
            !CollectionsHelper.isAnonymousAllowed(service) && !AccountUtils.hasAccount(service)
        ) {
            pendingActions.add(DeferredSaveToCollection(action, this, collectionSet, selectedIds))
            if (auto!!) {
                val router = ServiceLocator.getInstance().getNotificationsRepository()
                val baseActivity = Router.getBaseActivity(themedContext)
                router.openAuthorization(baseActivity?.getNavigationHost(), null, 20004)
            }
            return
        }
        // With multiple collections, excluded collects the ids of the page set's collections, or
        // of collectionItems when the page set has none, and a picker dialog opens. With a single
        // collection, the article is added directly.
        if (featureConfig!!.collections.multipleCollections) {
            val selectedExisting = collectionSet?.collections
            if (selectedExisting != null) {
                excluded = HashSet(selectedExisting.size)
                for (item in selectedExisting) {
                    excluded.add(item.id)
                }
            } else {
                val items = collectionItems
                if (items != null) {
                    excluded = HashSet(items.size)
                    for (item in items) {
                        excluded.add(item.id)
                    }
                }
            }
            if (themedContext != null) {
                val dialog: Dialog
                // With an article, the dialog starts from the article's collectionIds. Without
                // one, a picker model is built from selectedIds, which must then be non-null.
                if (action != null) {
                    dialog = CollectionPickerDialog(
                        themedContext,
                        service,
                        collectionJson,
                        action.collectionIds,
                        action
                    )
                } else {
                    val picker = CollectionPickerDialog(themedContext, service, excluded)
                    // selection and initialSelection are separate sets, so selection can change
                    // while initialSelection keeps the starting ids.
                    val eximplictias = HashSet(selectedIds!!)
                    val builder = CollectionPickerModel()
                    ServiceLocator.getInstance()
                    ComponentHolder.component.injectCollectionPicker(builder)
                    builder.service = service
                    builder.source = defaultSource
                    builder.initialSelection = HashSet(eximplictias)
                    builder.selection = eximplictias
                    builder.pageSet = collectionSet
                    builder.collectionsJson = collectionJson
                    builder.knownCollectionIds = excluded
                    picker.model = builder
                    dialog = picker
                }
                dialog.show()
            }
        } else if (action != null) {
            val completable = CollectionsHelper.addToCollection(service, action, AddToCollectionCallback(action))
            val observer = io.reactivex.internal.observers.CallbackCompletableObserver(ErrorHandler(), AddToCollectionComplete())
            completable.subscribe(observer)
            subscriptions.add(observer)
        }
    }

    /** The articles a list of the presenter shows (their rows' menus open the presenter's tools). */
    class ArticleAdapter(@JvmField val presenter: ArticleDetailsPresenter)

    // Menu row with the article vote control.
    inner class ArticleVoteAction(article: Article) : MenuAction() {
        /**
         * The row uses the vote control layout instead of an icon and title, and VoteClickListener
         * gets this row and the article.
         */
        init {
            itemType = 0
            layoutRes = R.layout.article_vote_control
            colorRes = R.color.colorSecondary
            onClick = VoteClickListener(this, article)
        }
    }

    /**
     * A HashSet seeded with the one value given, used as the save row's selected ids.
     */
    class SaveCollectionSet(value: Int) : HashSet<Int>() {
        init {
            add(value)
        }
    }

    class SaveCollectionAction(
        article: Article?,
        val presenter: ArticleDetailsPresenter,
        pageSet: PageSet?,
        selectedIds: SaveCollectionSet
    ) : ArticleAction(article, pageSet, selectedIds) {
        /**
         * Dismisses the popup first, then saves with auto true, so a missing sign-in opens
         * authorization.
         */
        override fun execute() {
            presenter.dismiss()
            presenter.saveToCollection(article, selectedIds, pageSet, true)
        }
    }

    /**
     * A HashSet seeded with the one value given, used as the share row's selected ids.
     */
    class ShareSet(value: Int) : HashSet<Int>() {
        init {
            add(value)
        }
    }

    class ShareAction(
        article: Article?,
        val presenter: ArticleDetailsPresenter,
        pageSet: PageSet?,
        selectedIds: ShareSet
    ) : ArticleAction(article, pageSet, selectedIds) {
        /**
         * Dismisses the popup first, then shares.
         */
        override fun execute() {
            presenter.dismiss()
            presenter.share(this)
        }
    }

    /**
     * A page set whose service is signed in is fetched with a progress indicator, mapped to share
     * data and shown in a page-set share sheet on the main thread. Otherwise, an account on
     * service gives an article share built from the article's issue, or from defaultSource when
     * there is no article. Without an account the action is deferred and authorization opens.
     */
    fun share(action: ArticleAction) {
        val card = action.pageSet
        val selectedIds = action.selectedIds
        val themedContext = themedContext
        if (card != null) {
            val aou = card.service
            if (aou != null && aou.isSignedIn()) {
                val mu = ServiceLocator.getInstance().shareManager
                // Both share paths require an activity for the context, asserted with !!.
                val currentActivity = Router.getActivity(themedContext)!!
                val pageSetSingle = PageSetsApi.getPageSet(aou, card.id)
                    .compose(ProgressTransformer<Any>(currentActivity))
                val shareSingle = io.reactivex.internal.operators.single.SingleFlatMap(pageSetSingle, ShareFunctionAdapter(0, PageSetShareMapper(mu, currentActivity, card)))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                    ConsumerAdapter(1, PageSetShareSheet(mu, currentActivity)),
                    ErrorConsumerAdapter(1, ShareErrorLogger.INSTANCE)
                )
                shareSingle.subscribe(observer)
                return
            }
        }
        if (AccountUtils.hasAccount(service)) {
            val source = action.article
            val aouSource = if (source != null) source.issue else defaultSource
            val mu = ServiceLocator.getInstance().shareManager
            val currentActivity = Router.getActivity(themedContext)!!
            val share = mu.shareService.createArticleShare(currentActivity, service, source, aouSource, null, selectedIds)
            val observer = io.reactivex.internal.observers.ConsumerSingleObserver(CallbackConsumer(1, ArticleShareSheet(mu, currentActivity, source, aouSource)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
            share.subscribe(observer)
        } else {
            pendingActions.add(DeferredShare(1, this, action))
            val router = ServiceLocator.getInstance().getNotificationsRepository()
            router.openAuthorization(app.navigation.NavigationController.getRouterFragment(themedContext), null)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
