/*
 * Declares one accessor that returns the current EventTracker session.
 */
package app.auth;

import app.presenter.contracts.EventTracker;

public interface TokenProvider {
    EventTracker getSession();
}
