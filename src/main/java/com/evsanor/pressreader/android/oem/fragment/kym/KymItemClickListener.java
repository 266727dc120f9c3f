/*
 * Click listener that routes a tap by kind: 0 hands the view to
 * KymWebViewerFragment.handleItemClick with the target as fragment. Any other kind passes the
 * view's tag, as a ListItem, to the target as an ItemSelectionHandler.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.view.View;

import xn.ItemSelectionHandler;
import items.ListItem;

public final class KymItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KymItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must match the kind, or the cast throws ClassCastException when the view is
        // clicked.
        switch (kind) {
            case 0:
                KymWebViewerFragment.handleItemClick((KymWebViewerFragment) this.target, view);
                break;
            default:
                ItemSelectionHandler helper = (ItemSelectionHandler) target;
                helper.onItemSelected((ListItem) view.getTag());
                break;
        }
    }
}
