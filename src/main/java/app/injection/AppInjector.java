package app.injection;

/**
 * The accounts graph as the screens hold it (injection.AppComponentHolder.component): they cast it
 * to AppComponentFactory.AppComponentImpl and read its view-model factory provider.
 */
public interface AppInjector {
}
