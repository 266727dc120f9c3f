/*
 * Click listener that routes a tap by kind: 0 forwards the view to
 * KymWebViewerFragment.handlePageClick with the target as fragment. Any other kind treats the
 * target as a PageSliderAdapter and the clicked view as a PageSliderPageView.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import xn.PageSliderAdapter;

public final class KymPageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KymPageClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                KymWebViewerFragment.handlePageClick((KymWebViewerFragment) this.target, view);
                break;
            // The view itself must be a PageSliderPageView here, since it is cast rather than read
            // from a tag.
            default:
                PageSliderAdapter adapter = (PageSliderAdapter) target;
                adapter.onPageClick((PageSliderPageView) view);
                break;
        }
    }
}
