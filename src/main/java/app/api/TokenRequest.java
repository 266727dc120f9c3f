package app.api;

import android.text.TextUtils;

import app.tree.TreeNode;

import java.util.concurrent.Callable;

/**
 * Asks the content server for a token that authorizes this device for the given user (the
 * automatic authorization of a known user); call() returns the token, null when none was given.
 */
public final class TokenRequest implements Callable<String> {
    public final String userId;

    public TokenRequest(final String userId) {
        this.userId = userId;
    }

    @Override
    public String call() {
        final ActivationRequest request = new ActivationRequest("get-token", true);
        request.cacheable = false;
        request.body = "<user-id>" + (userId == null ? "" : TextUtils.htmlEncode(userId)) + "</user-id>";
        request.execute(null, null);
        final TreeNode token = request.result == null ? null : request.result.findChild("token");
        return token == null ? null : token.value;
    }
}
