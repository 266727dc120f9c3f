package com.evsanor.pressreader.android.flow.base

import feed.FeedItemModel

/** The key of a feed row, as the flow screens read it when they keep their place in a feed. */
fun FeedItemModel.key(): String? = getKey()
