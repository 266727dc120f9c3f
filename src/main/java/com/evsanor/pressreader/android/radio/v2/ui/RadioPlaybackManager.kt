package com.evsanor.pressreader.android.radio.v2.ui

import app.articles.ArticleType
import app.di2.AppContainer
import app.dialogs.OrderHelper
import app.library.MyLibraryItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Orders the issue the radio is to read (orderHelper): resultConsumer hears whether it may be
 * read, issuesCallback gets the order's issues answer.
 */
class RadioPlaybackManager(private val orderHelper: OrderHelper) {

    var resultConsumer: OrderHelper.ResultCallback?
        get() = orderHelper.resultCallback
        set(value) { orderHelper.resultCallback = value }

    var issuesCallback: OrderHelper.ResponseListener?
        get() = orderHelper.responseListener
        set(value) { orderHelper.responseListener = value }

    var type: ArticleType = ArticleType.ISSUE
        private set

    /** The issue to order: its cid and date (yyyyMMdd) in its service. */
    fun load(issue: MyLibraryItem, type: ArticleType) {
        this.type = type
        val date = issue.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: return
        val service = AppContainer.getInstance().getAccountManager().findService(issue.getServiceName())
        orderHelper.setIssue(service, issue.getCid() + date)
    }

    fun start() = orderHelper.startOrdering()
}
