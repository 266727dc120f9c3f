/*
 * An empty final subclass of x0_2 that adds no members.
 */
package app.reading.actions;

public final class ArticleFlowFragment extends androidx.fragment.app.x0_2 {
}
