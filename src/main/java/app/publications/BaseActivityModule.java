/*
 * Memberless abstract OneShotFlag subclass; Impl is its empty concrete subclass.
 */
package app.publications;

import app.dialogs.OneShotFlag;

public abstract class BaseActivityModule extends OneShotFlag {
    public static final class Impl extends BaseActivityModule {}
}
