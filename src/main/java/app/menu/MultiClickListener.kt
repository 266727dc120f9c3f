/*
 * One listener class covers two uses, chosen by _type. Code 0 treats owner as a MainNavigation and
 * fragment as a nullable RouterFragment, then opens the local store. Any other code treats owner
 * as an ArticleDetailsView and fragment as an author id String, then toggles follow on that
 * author's social profile. The casts are not checked against _type, so owner and fragment must
 * match the code or the click throws ClassCastException.
 */
package app.menu

import android.view.View
import app.authorization.ErrorLogConsumer
import app.authorization.NoOpConsumer
import app.reading.actions.ThrowableLogger
import app.api.SocialProfileApi
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

class MultiClickListener constructor(
    val _type:Int,
    val owner: Any?,
    val fragment: Any?
) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (_type) {
            0 -> {
                (owner as MainNavigation).navigation.openLocalStore(fragment as RouterFragment?)
            }
            else -> {
                val articleView = owner as ArticleDetailsView
                val authorId = fragment as String
                // With no social profile loaded on the view, the click sends nothing and changes
                // nothing.
                if (articleView.authorSocProfile != null) {
                    // The request reflects the current state. Followed sends "unfollow", with
                    // errors going to ErrorLogConsumer(1); not followed sends "follow", with
                    // errors passed to ThrowableLogger.
                    if (articleView.authorSocProfile!!.followedByCurrentUser) {
                        SocialProfileApi.getSocialProfile(
                            articleView.service,
                            authorId,
                            "unfollow"
                        )
                            .subscribe(
                                NoOpConsumer(1),
                                ErrorLogConsumer(1)
                            )
                    } else {
                        SocialProfileApi.getSocialProfile(
                            articleView.service,
                            authorId,
                            "follow"
                        )
                            .subscribe(
                                {
                                },
                                {
                                    ThrowableLogger().accept(it)
                                }
                            )
                    }
                    // The flag is flipped and the view refreshed right after subscribing, without
                    // waiting for the request's result. For example, true sends "unfollow" and the
                    // flag becomes false.
                    articleView.authorSocProfile!!.followedByCurrentUser =
                        !articleView.authorSocProfile!!.followedByCurrentUser
                    articleView.refresh()
                }
            }
        }
    }
}
