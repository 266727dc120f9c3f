package app.account.details

import androidx.recyclerview.widget.LinearLayoutManager
import app.feed3.LibraryFeed
import app.library.MyLibraryItem
import com.evsanor.pressreader.android.flow.TextViewFeedFragment

// The feed menu reads the text feed fragment through its getters, as its Java form named them.

/** The fragment's feed state (feedState). */
internal fun TextViewFeedFragment.getFeedState(): LibraryFeed = feedState

/** The fragment's list layout manager (layoutManager). */
internal fun TextViewFeedFragment.getLayoutManager(): LinearLayoutManager = layoutManager

/** The library item whose page the feed shows (libraryItem). */
internal val LibraryFeed.pageView: MyLibraryItem
    get() = libraryItem
