/*
 * RxJava consumer whose behaviour is chosen by kind: 0 and 1 both pass the value to target as a
 * function, and any other kind treats target as an ArticleDetailsView and the value as its author
 * profile.
 */
package app.publications

import app.profile.UserProfile
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import io.reactivex.functions.Consumer

class DispatchConsumer(private val kind: Int, private val target: Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (this.kind) {
            0 -> (this.target as Function1<Any?, Unit>).invoke(t)
            1 -> (this.target as Function1<Any?, Unit>).invoke(t)
            else -> {
                // A target or value of any other type throws ClassCastException at these casts.
                val detailsView = this.target as ArticleDetailsView
                detailsView.authorSocProfile = (t as UserProfile)

                // The profile is set before refresh() so that the call sees the new value.
                detailsView.refresh()
            }
        }
    }
}
