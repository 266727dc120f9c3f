package pp

/** Holds the callbacks a screen's lifecycle hands work to. */
interface LifecycleController {

    /** Work run once the lifecycle event it waits for has come. */
    interface LifecycleCallback {
        fun dispatch()
    }
}
