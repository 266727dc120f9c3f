package app.cobranding.remote

import com.evsanor.pressreader.android.core.ServiceManager

/** The co-branding as the server keeps it for the current service's account. */
class CoBrandingConfigRemoteDataSource(val serviceManager: ServiceManager)
