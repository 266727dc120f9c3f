/*
 * Navigation contract to refresh, reload, clear history, or open a screen or publication given as
 * a string. ScreenName maps fixed screens to path strings; for example, RECENTLY_READ maps to
 * /publications/favourites.
 */
package app.presenter.contracts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ScreenNavigator {

    void refresh();

    void reload();

    void clearHistory();

    void openScreen(String screen);

    void openPublication(String publication);

    enum ScreenName {

        RECENTLY_READ("/publications/favourites"),
        TOP_PUBLICATIONS("/publications"),
        TOP_NEWSPAPERS("/publications/newspapers"),
        TOP_MAGAZINES("/publications/magazines");
        /**
         * Built once from values(), so getEntries returns the same list on every call, in
         * declaration order.
         */
        private static final EnumEntries<ScreenName> ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String screenName;

        private ScreenName(String screenName) {
            this.screenName = screenName;
        }

        public static EnumEntries<ScreenName> getEntries() {
            return ENTRIES;
        }

        public final String getScreenName() {
            return this.screenName;
        }
    }
}
