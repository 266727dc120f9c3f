/*
 * A binder stub registered under the revocation interface descriptor, keeping a Context for
 * checking callers.
 */
package signin;

import android.content.Context;
import android.os.Binder;

import app.newspaper.listeners.ErrorConsumer;
import playservices.UidVerification;

public final class RevocationService extends BinderStub {
  public final Context context;

  public RevocationService(Context context) {
    super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    this.context = context;
  }

  /**
   * Throws SecurityException with the calling UID in its message unless UidVerification accepts
   * that UID as Google Play services.
   */
  public final void enforceGooglePlayCaller() {
    if (!UidVerification.isGooglePlayServicesUid(this.context, Binder.getCallingUid())) {
      throw new SecurityException(ErrorConsumer.concat("Calling UID ", Binder.getCallingUid(), " is not Google Play services."));
    }
  }
}
