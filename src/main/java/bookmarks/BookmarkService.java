package bookmarks;

/** The content server's bookmark calls (a Retrofit interface made by the app's ServiceProvider). */
public interface BookmarkService {
}
