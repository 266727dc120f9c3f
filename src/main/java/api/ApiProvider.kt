package api

/** Makes the content server's JSON services (Retrofit interfaces). */
interface ApiProvider {
    fun <T> create(service: Class<T>): T
}
