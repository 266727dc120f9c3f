package et

/** A handle held while a library job runs; c() releases it (SwitchCallback, on the job's error). */
interface d_2 {
    fun c()
}
