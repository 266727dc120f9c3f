package com.evsanor.pressreader.android.newspaperview

import model.Article

/**
 * An article of the page whose links are still to be shown: buildPendingLinks queues one per article
 * that has links and a laid-out first region.
 */
class PendingLink(@JvmField val article: Article)
