package search

import com.evsanor.pressreader.android.core.ServiceManager

/** Searches run against the services of the service manager (the core graph's search entry). */
class SearchService(val serviceManager: ServiceManager)
