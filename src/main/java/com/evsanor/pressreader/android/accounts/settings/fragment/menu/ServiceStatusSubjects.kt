package com.evsanor.pressreader.android.accounts.settings.fragment.menu

import app.books.ServiceStatusTracker
import com.evsanor.pressreader.android.core.Service
import io.reactivex.subjects.BehaviorSubject
import resource.ServiceInfo
import app.dialogs.Resource

/** The account menu reads the tracker's per-service status subjects (whether a service's access has expired). */
internal val ServiceStatusTracker.statusSubjects: Map<Service, BehaviorSubject<Resource<ServiceInfo>>>
    get() = serviceStates

/** The data a status carries, if any (Resource keeps it as getData()). */
internal val <T> Resource<T>.data: T?
    get() = getData()
