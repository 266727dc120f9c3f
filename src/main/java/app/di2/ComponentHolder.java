package app.di2;

import app.MainComponent;

/**
 * Static slot for the app-wide CatalogItemView. getInstance returns null until setInstance has
 * run.
 */
public class ComponentHolder {

    public static CatalogItemView instance;

    public static CatalogItemView getInstance() {
        return instance;
    }

    /**
     * Only MainComponent.MainComponentImpl is accepted, and it must implement CatalogItemView for
     * this assignment to compile.
     */
    public static void setInstance(MainComponent.MainComponentImpl instance) {
        ComponentHolder.instance = instance;
    }

    /**
     * The app graph (app.di4.AppComponent's AppComponentImpl) that AppInitializer builds at start;
     * the views and helpers that inject themselves read it here. Null until set has run.
     */
    public static ArticleViewComponent component;

    public static void set(ArticleViewComponent graph) {
        component = graph;
        // The same graph injects the screens that ask ComponentHolder.instance.
        instance = graph;
    }

    public static ArticleViewComponent get() {
        return component;
    }
}
