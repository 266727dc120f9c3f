/*
 * A caller-side binder proxy built from an IBinder and an interface descriptor passed to its base.
 */
package signin;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class RevocationServiceProxy extends BaseBinderProxy {

  public RevocationServiceProxy(IBinder iBinder, String interfaceDescriptor) {
    super(iBinder, interfaceDescriptor);
  }
}
