package events

import android.view.View

/**
 * Posted on the app's event bus when an item of a reading toolbar is chosen (the reading screen
 * acts on it); view is the item's view, when the action anchors a popup to it.
 */
class ToolbarEvent(val type: ToolbarItemType, val view: View?) {

    /** The items of the reading toolbars and the actions they stand for. */
    enum class ToolbarItemType {
        Title,
        Favorites,
        Bookmarks,
        BookmarkTouch,
        Share,
        ShareTouch,
        Font,
        FontIncrease,
        FontDecrease,
        Listen,
        Radio,
        TextView,
        PageMode,
        PageSlider,
        PageSliderTouch,
        NavigationTouch,
        SideMenuTouch,
        MoreMenuTouch,
        MoreToolsMenuTouch,
        ToggleDoubleSideTouch,
        SwitchToScrollingFit
    }
}
