package handlers

import com.evsanor.pressreader.android.NewspaperView
import events.ToolbarEvent
import io.reactivex.functions.Consumer

/**
 * An item of a reading toolbar was chosen (kind 7: the reader's toolbars): the reader runs the
 * action it stands for.
 */
class ToolbarEventConsumer(private val kind: Int, private val view: NewspaperView) : Consumer<ToolbarEvent> {
    override fun accept(event: ToolbarEvent) {
        if (view.isFinishing) {
            return
        }
        when (event.type) {
            ToolbarEvent.ToolbarItemType.TextView, ToolbarEvent.ToolbarItemType.SwitchToScrollingFit -> view.openArticle(null)
            ToolbarEvent.ToolbarItemType.PageMode -> {
                val router = view.routerFragment
                if (router != null && router.isTextMode()) {
                    view.onBackPressed()
                }
            }
            ToolbarEvent.ToolbarItemType.MoreMenuTouch, ToolbarEvent.ToolbarItemType.MoreToolsMenuTouch ->
                view.showActionDialog(event.view, true, true, true)
            // the page's tools without an article: saving the page to a collection (a bookmark)
            ToolbarEvent.ToolbarItemType.BookmarkTouch -> view.readingController?.let { popup ->
                popup.anchor = event.view
                popup.showPopup(null, null, 0, 0, view.currentPage)
            }
            ToolbarEvent.ToolbarItemType.NavigationTouch, ToolbarEvent.ToolbarItemType.SideMenuTouch -> view.toggleNavigation()
            // the issue read aloud (the action shows only where the issue supports radio)
            ToolbarEvent.ToolbarItemType.Radio ->
                view.navigator.openRadio(view.routerFragment, view.currentItem?.getCid(), view.currentItem?.getIssueDate())
            // the issue read aloud from the article's tools, the Tools menu or the page toolbar: the reader's radio
            ToolbarEvent.ToolbarItemType.Listen ->
                view.navigator.openRadio(view.routerFragment, view.currentItem?.getCid(), view.currentItem?.getIssueDate())
            ToolbarEvent.ToolbarItemType.Font -> dialogs.TextToolsDialog(view).show()
            // the other page mode than the one shown, under both keys updateLayoutMode reads
            ToolbarEvent.ToolbarItemType.ToggleDoubleSideTouch -> {
                val cid = view.currentItem?.getCid()
                val single = view.getCurrentRenderView()?.isSinglePage() ?: true
                view.settings.issuePreferences.edit().putBoolean("single_page_mode_cid$cid", !single)
                    .putBoolean("force_double_page_mode_cid$cid", single).apply()
                view.updateLayoutMode()
            }
            else -> {
            }
        }
        view.updateToolbarsVisibility()
    }
}
