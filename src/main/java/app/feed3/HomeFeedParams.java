/*
 * A plain String-to-String HashMap type for the request parameters that createParams builds.
 */
package app.feed3;

import java.util.HashMap;

public final class HomeFeedParams extends HashMap<String, String> {
}
