package injection

/**
 * Holds the app-wide injector (app.injection.AppComponentFactory.AppComponentImpl) once the
 * application built it; screens that are not created by the graph read their view model factory and
 * configuration from it. Reading it before it is set throws.
 */
object AppComponentHolder {
    @JvmStatic
    lateinit var component: Any
}
