package api;

/** The content server's analytics calls (a Retrofit interface made by the app's ServiceProvider). */
public interface AnalyticsApi {
}
