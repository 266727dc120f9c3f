/*
 * Loader callbacks for SignInHubActivity: createHandler starts a SignInTaskLoader over every
 * GoogleApiClient, and when it delivers, the activity's result is set from its fields e and f and
 * the activity finishes.
 */
package signin;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;

import loaders.LoadManager;
import loading.DataLoader;

public final class SignInHubCallback implements LoadManager.Callbacks {
  public final SignInHubActivity activity;

  public SignInHubCallback(SignInHubActivity signInHubActivity) {
    this.activity = signInHubActivity;
  }

  @Override
public final void onStart() {
  }

  /**
   * The loaded value is not read; only the activity's stored fields decide the result.
   */
  @Override
public final void onResult(Object obj) {
    SignInHubActivity signInHubActivity = this.activity;
    signInHubActivity.setResult(signInHubActivity.e, signInHubActivity.f);
    signInHubActivity.finish();
  }

  @Override
public final DataLoader createHandler() {
    SignInHubActivity signInHubActivity = this.activity;
    Set activeClients = GoogleApiClient.getAllClients();
    return new SignInTaskLoader(signInHubActivity, activeClients);
  }
}
