package app.api

/** The content server API's settings for a call: the token the call is authorized with. */
class ApiConfig(@JvmField val token: String?)
