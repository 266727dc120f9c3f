package com.evsanor.pressreader.android.reading.nativeflow

import android.os.Bundle
import app.navigation.NavigationController
import content.PageSetArgs
import model.Article
import model.Issue
import java.text.SimpleDateFormat
import java.util.Locale

/** The reader's arguments for an object shared from an issue (the article popup's share). */
object ShareBundles {
    /**
     * The issue as NavigationController.createIssueBundle names it (date as yyyyMMdd), its id, and
     * the object shared: an article ("article_id") or a page set ("pageset_id").
     */
    @JvmStatic
    fun create(shared: Any?, source: Issue?): Bundle {
        val item = source?.item
        val date = item?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }
        val bundle = NavigationController.createIssueBundle(source?.getTitle(), item?.getCid(), date, false, item?.getServiceName())
        source?.getId()?.let { bundle.putString("issue_id", it) }
        when (shared) {
            is Article -> bundle.putString("article_id", shared.id)
            is PageSetArgs -> bundle.putString("pageset_id", shared.id)
        }
        return bundle
    }
}
