package feed;

import app.feed3.BaseFeed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The view model of the feed screens of an activity (the graph maps it to its provider by kind):
 * the feeds they loaded and the row each showed first, by section id, so a reopened section keeps
 * its data and place; the categories picked and opened out.
 */
public class FeedViewModel extends androidx.lifecycle.ViewModel {
    public final HashMap<String, BaseFeed> feeds = new HashMap<>();
    public final HashMap<String, Object> lastVisibleItems = new HashMap<>();
    public final Set<String> selectedCategories = new HashSet<>();
    public final Set<String> expandedCategories = new HashSet<>();
}
