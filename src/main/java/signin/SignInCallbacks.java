/*
 * A binder interface reporting the Status of revoke, sign-out and sign-in; sign-in also delivers
 * the account.
 */
package signin;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
  void onRevokeComplete(Status status);
  void onSignOutComplete(Status status);
  void onSignInComplete(GoogleSignInAccount account, Status status);
}
