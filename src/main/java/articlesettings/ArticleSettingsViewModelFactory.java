package articlesettings;

import dagger.internal.Factory;

/** A new ArticleSettingsViewModel per get(); one factory for the process (the components share it). */
public final class ArticleSettingsViewModelFactory implements Factory<ArticleSettingsViewModel> {
    public static final class InstanceHolder {
        public static final ArticleSettingsViewModelFactory INSTANCE = new ArticleSettingsViewModelFactory();
    }

    @Override
    public ArticleSettingsViewModel get() {
        return new ArticleSettingsViewModel();
    }
}
