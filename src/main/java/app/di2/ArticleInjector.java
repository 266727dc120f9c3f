package app.di2;

/**
 * The view-model component installed at start (PlatformBridge keeps it): what ComponentFactory
 * builds and the screens take their view-model factory from.
 */
public interface ArticleInjector extends ComponentFactory.Component {
}
