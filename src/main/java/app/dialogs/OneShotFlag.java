/*
 * tryAcquire returns this on its first call and null on every later one.
 */
package app.dialogs;

public class OneShotFlag {
    public boolean consumed;

    public final OneShotFlag tryAcquire() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this;
    }
}
