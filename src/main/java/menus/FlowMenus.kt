package menus

/**
 * The toolbar menus of the article flow screens; a screen builds its own toolbar items
 * (FlowFragment.createToolbarItems).
 */
class FlowMenus private constructor() {

    companion object
}
