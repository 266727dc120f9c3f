/*
 * On a button click, closes an order prompt once and opens the router fragment for the helper's
 * activity.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.navigation.NavigationController;

public final class RouterDialogClickListener implements DialogInterface.OnClickListener {
    public final MutableRef flag;
    public final OrderHelper orderHelper;

    public RouterDialogClickListener(OrderHelper orderHelper, MutableRef mutableRef) {
        this.orderHelper = orderHelper;
        this.flag = mutableRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper orderHelper = this.orderHelper;
        MutableRef mutableRef = this.flag;
        // Only the first callback to find the flag false acts; notifyResult(false) runs before the
        // router is looked up and shown, so result handling comes before navigation.
        if (!((Boolean) mutableRef.value).booleanValue()) {
            mutableRef.value = true;
            dialogInterface.dismiss();
            orderHelper.notifyResult(false);
            RouterFragment routerFragment = NavigationController.Routers.findRouter(orderHelper.activity);
            orderHelper.fragmentManager.show(routerFragment, "");
        }
    }
}
