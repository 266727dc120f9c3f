/*
 * Holds the issue pages view and the PageUrlBuilder that PagesResponseHandler uses to build page
 * thumbnail URLs.
 */
package app.issue

import app.dialogs.PageUrlBuilder

class PagesPresenter(val issuePagesView: IssuePagesView) : BasePresenter() {

    val pageFetcher = PageUrlBuilder()
}
