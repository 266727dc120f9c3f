/*
 * Base for local marker delegates, which registers them under the marker delegate descriptor and
 * adapts any binder to MarkerDelegate.
 */
package maps.marker.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {

    protected MarkerDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    /**
     * A null binder gives null. A binder whose local interface is already a MarkerDelegate is
     * returned as it is; any other binder is wrapped in a proxy.
     */
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        String descriptor = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
        IInterface iface = binder.queryLocalInterface(descriptor);
        return iface instanceof MarkerDelegate ?
                (MarkerDelegate) iface : new MarkerDelegateProxy(binder, descriptor);
    }
}
