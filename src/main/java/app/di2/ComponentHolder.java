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
}
