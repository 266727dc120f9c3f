/*
 * Inflates the device management layout, finds its three required child views by id, and holds
 * them as typed fields. inflate does the lookup and fails on the first missing view; getRoot hands
 * back the outer LinearLayout for use as the screen's view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/device_management, the device management screen (DeviceManagementFragment): its
 * toolbar, the list's status (loading, error with retry) and the list of devices.
 */
public final class DeviceStatusBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final LoadingStatusView dataStatusView;
    public final RecyclerView deviceList;

    public DeviceStatusBinding(final LinearLayout rootView, final Toolbar toolbar, final LoadingStatusView dataStatusView, final RecyclerView deviceList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.dataStatusView = dataStatusView;
        this.deviceList = deviceList;
    }

    public static DeviceStatusBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // keeps the LinearLayout cast below valid; attaching is then done by hand.
        final View view = inflater.inflate(R.layout.device_management, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // ids and views share indexes, so views[0], [1] and [2] become toolbar, status view and
        // list in the constructor call below.
        final int[] ids = {R.id.toolbar, R.id.data_status_view, R.id.device_list};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findRequiredView(ids[i], view);
            // A missing id fails before any cast runs, and the message carries that id's resource
            // name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the root is a LinearLayout and each view has its field's type;
        // otherwise a ClassCastException is thrown.
        return new DeviceStatusBinding((LinearLayout)view, (Toolbar)views[0], (LoadingStatusView)views[1], (RecyclerView)views[2]);
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
