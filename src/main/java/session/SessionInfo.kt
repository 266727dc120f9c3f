package session

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The addresses the server gives for the session: baseUrl prefixes relative image paths (campaign
 * and gift images), previewBaseUrl the previews of documents. The current value is kept in a
 * subject, so screens built before the session is known get it once it comes.
 */
class SessionInfo(@JvmField val baseUrl: String?, @JvmField val previewBaseUrl: String?) {

    /** The image server's address that image ids (mastheads) are appended to: baseUrl. */
    val imageServerUrl: String
        get() = baseUrl ?: ""

    /** The current info: the session's once known, until then one without addresses. */
    object Current {
        fun getValue(): SessionInfo = subject.value ?: SessionInfo(null, null)
    }

    /** Where smart-flow content (documents' pages) is fetched from: the session's base, null without one. */
    fun getSmartFlowConfig(): SessionInfo? = if (baseUrl.isNullOrEmpty()) null else this

    companion object {
        private val subject: BehaviorSubject<SessionInfo> = BehaviorSubject.create()

        @JvmStatic
        fun observe(): BehaviorSubject<SessionInfo> = subject

        @JvmStatic
        fun current(): BehaviorSubject<SessionInfo> = subject

        /** The session's info as the page-set card reads it (Current.getValue()). */
        @JvmStatic
        fun subject(): Current = Current

        /** The session's info once it is known (at once when it is), then done. */
        @JvmStatic
        fun load(): Observable<SessionInfo> = subject.take(1)

        /** The same subject, as the library's items read it. */
        @JvmStatic
        fun getSubject(): BehaviorSubject<SessionInfo> = subject

        /** The session's current info; one without addresses until the server has given them. */
        @JvmStatic
        fun getInstance(): SessionInfo = subject.value ?: SessionInfo(null, null)

        /** Makes info the session's current one. */
        @JvmStatic
        fun update(info: SessionInfo) = subject.onNext(info)
    }
}
