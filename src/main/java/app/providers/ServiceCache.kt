package app.providers

import gm.RequestHelper

/** The services' cache of server answers (the token store's), loaded through the request helper. */
class ServiceCache(@JvmField val requestHelper: RequestHelper)
