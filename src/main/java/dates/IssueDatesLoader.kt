package dates

import app.api.ActivationRequest
import app.api.IssueDateInfoCollector
import app.dialogs.MutableRef
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Single
import logging.Logger
import tuples.ValuePair
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads the issue dates of one publication (a service and a cid) for the reader's calendar, with
 * the server's get-issue-dates call. The dates of the last requested publication are kept and
 * published through [dates]; a request for the publication already loaded or loading starts
 * nothing.
 */
class IssueDatesLoader {
    private val disposables = CompositeDisposable()
    private var key: ValuePair<Service?, String?>? = null

    /** The issue dates of the requested publication, newest first; empty until loaded. */
    val dates: BehaviorSubject<List<Date>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Starts loading the dates of key's publication. Returns true when a load started, false when
     * the service or cid is missing or that publication is already loaded or loading.
     */
    fun request(key: ValuePair<Service?, String?>): Boolean {
        val service = key.first ?: return false
        val cid = key.second ?: return false
        if (key == this.key) {
            return false
        }
        this.key = key
        disposables.clear()
        disposables.add(
            Single.fromCallable { load(service, cid) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> dates.onNext(result) }, { error ->
                    Logger.log(error)
                    // A failed load may be asked for again.
                    this.key = null
                })
        )
        return true
    }

    private fun load(service: Service, cid: String): List<Date> {
        val infos = ArrayList<IssueDateInfo>()
        val ref = MutableRef<Any?>()
        val request = ActivationRequest("get-issue-dates", false)
        request.body = "<CID>$cid</CID><format>simple</format>"
        val element = request.root.getChild("date")
        element.setStartElementListener(IssueDateInfoCollector(ref, infos))
        element.setEndTextElementListener { text ->
            val info = ref.value as IssueDateInfo? ?: return@setEndTextElementListener
            try {
                info.date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.trim())
            } catch (e: ParseException) {
                Logger.log(e)
            }
        }
        request.execute(service, null)
        return infos.mapNotNull { it.date }.sortedDescending()
    }

    /** Stops a running load; the reader calls it when it closes. */
    fun dispose() {
        disposables.clear()
    }
}
