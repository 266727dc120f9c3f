package commentsdata

import aq.CommentsSender
import com.evsanor.pressreader.android.core.Service
import fq.CommentsThread
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import model.Article

/** Where the reading flow gets an article's comment thread from. */
object CommentsRepository {

    /** The comment thread of article on service, loaded off the main thread. */
    @JvmStatic
    fun getComments(service: Service?, article: Article?): Single<CommentsThread> =
        CommentsSender.loadThreads(service, article).subscribeOn(Schedulers.io())
}
