package androidx.activity

import app.catalog2.FeedViewHolderFactory

/**
 * APP'S OWN helper R8 merged into v_2: the holder factory of a feed list's rows, for a list of one
 * column or of two (the rows' holders are the same; the adapter lays the columns out).
 */
fun v_2.a(singleColumn: Boolean): FeedViewHolderFactory = FeedViewHolderFactory()
