package app.more.handlers

import androidx.lifecycle.ViewModel
import bus.EventBus
import app.events.ProfileEventA
import app.events.ProfileEventZ
import app.provider.AppConfiguration
import com.evsanor.pressreader.android.core.ServiceManager
import events.ServiceChangedEvent
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.flowable.FlowableMap

class MoreViewModel(
    val serviceManager: ServiceManager,
    val appConfiguration: AppConfiguration
) : ViewModel() {
    init {
        serviceManager.currentService
    }

    /**
     * The predicate keeps only active switched services (a sign-in or sign-out binds one:
     * ServiceChangedEvent); the emitted value is the current service, not the event's.
     */
    val serviceFlow = FlowableMap(
        FlowableFilter(EventBus.ofType(ServiceChangedEvent::class.java)) { serviceSwitched: ServiceChangedEvent -> serviceSwitched.newService?.isActive == true }
    ) { _: ServiceChangedEvent -> serviceManager.currentService }

    /**
     * Keeps only profile events whose id equals the current service, and emits that id.
     */
    val userIdFlow = FlowableMap(
        FlowableFilter(EventBus.ofType(ProfileEventZ::class.java)) { profileDownloaded: ProfileEventZ -> profileDownloaded.id == serviceManager.currentService }
    ) { profileDownloaded: ProfileEventZ -> profileDownloaded.id }

    /**
     * Emits the article id of every ProfileEventA, with no filter.
     */
    val titleFlow = FlowableMap(
        EventBus.ofType(ProfileEventA::class.java)
    ) { profileEmailSent: ProfileEventA -> profileEmailSent.article.id }
}

/** The bus's events of one class, read off the app-wide bus as the view model's flows do. */
private fun <T> EventBus.Companion.ofType(type: Class<T>): io.reactivex.Flowable<T> = instance.ofType(type)
