package app.cobranding

import app.cobranding.remote.CoBrandingConfigRemoteDataSource
import app.mirovik.MirovikController

/** The co-branding's configuration: where it is asked from and the hotspot it is shown in. */
class CoBrandingConfig(
    val remoteDataSource: CoBrandingConfigRemoteDataSource,
    val hotspotController: MirovikController
)
