package app.network

import app.subscription2.NetworkClient

/** The network client over one server address. */
class NetworkClientImpl(override val baseUrl: String) : NetworkClient
