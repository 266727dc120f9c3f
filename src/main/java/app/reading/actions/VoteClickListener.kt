package app.reading.actions

import android.view.View
import app.api.VoteCountsMapper
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.google.android.gms.internal.ads.kr_2
import io.reactivex.android.schedulers.AndroidSchedulers
import menu.MenuAction
import model.Article

/**
 * The vote row of the article tools: a tap likes the article, or takes the like back when the
 * reader already liked it; the server's new counts are kept on the article and the row is shown
 * enabled again.
 */
class VoteClickListener(private val action: MenuAction, private val article: Article) : View.OnClickListener {
    override fun onClick(view: View?) {
        val service = kr_2.a() ?: return
        val vote = if (article.currentUserVote == 1) 0 else 1
        val request = ApiRequest(service, "social/vote")
        request.addParam("id", article.articleId ?: article.id)
        request.addParam("vote", vote.toString())
        action.enabled = false
        request.execute()
            .map { VoteCountsMapper().apply(it) as IntArray }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ counts ->
                article.setVotes(counts[0], counts[1], counts[2])
                action.enabled = true
            }, { error ->
                timber.log.Timber.e(error)
                action.enabled = true
            })
    }
}
