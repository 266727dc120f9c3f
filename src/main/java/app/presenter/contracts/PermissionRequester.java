/*
 * Requests one permission from an activity and receives its result by request code.
 */
package app.presenter.contracts;

import android.app.Activity;

public interface PermissionRequester {

    void requestPermission(Activity context, int requestCode, String permission);

    void onPermissionResult(int requestCode, String permission);
}
