/*
 * Sends a token to the manage-gifted-access activation call and passes the text of any error
 * element to the holder through ErrorListener. The body wraps the token in an element named after
 * tokenType, and the constructor always sets tokenType to jwt, giving <jwt>token</jwt>. The
 * request runs on the account manager's current service, and call returns the same holder.
 */
package app.api;

import api.JustAddedFilterFactory;
import app.di2.AppContainer;
import app.errors.ErrorListener;

import java.util.concurrent.Callable;

public final class GiftedAccessTask implements Callable {
    public final JustAddedFilterFactory.Holder target;
    public final String token;
    public final String tokenType;

    public GiftedAccessTask(JustAddedFilterFactory.Holder holder, String str) {
        this.target = holder;
        this.tokenType = "jwt";
        this.token = str;
    }

    @Override
    public final Object call() {
        JustAddedFilterFactory.Holder holder = this.target;
        ActivationRequest activationRequest = new ActivationRequest("manage-gifted-access", false);
        StringBuilder sbAppend = new StringBuilder().append("<");
        String str = this.tokenType;
        activationRequest.body = sbAppend.append(str).append(">").append(this.token).append("</").append(str).append(">").toString();
        activationRequest.root.getChild("error").setEndTextElementListener(new ErrorListener(1, holder));
        activationRequest.execute(AppContainer.getInstance().getAccountManager().getService(), null);
        return holder;
    }
}
