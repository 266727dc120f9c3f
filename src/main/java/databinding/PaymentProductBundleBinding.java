/*
 * Builds a typed holder over an inflated payment bundle layout. bind looks up five children in a
 * fixed order (button, list, description, payment info, title), stops at the first null, and
 * builds the binding only when all five are found, with the root cast to LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/** Binding of layout payment_product_bundle (a bundle offer of the payment screen). */
public final class PaymentProductBundleBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final Button btnSubscribe;
    public final RecyclerView rvIssues;
    public final TextView tvDescription;
    public final TextView tvPaymentInfo;
    public final TextView tvTitle;

    public PaymentProductBundleBinding(final LinearLayout rootView, final Button btnSubscribe, final RecyclerView rvIssues, final TextView tvDescription, final TextView tvPaymentInfo, final TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.rvIssues = rvIssues;
        this.tvDescription = tvDescription;
        this.tvPaymentInfo = tvPaymentInfo;
        this.tvTitle = tvTitle;
    }

    public static PaymentProductBundleBinding bind(final View view) {
        // id always holds the lookup in progress, so the single throw below names the first
        // missing view: if btn_subscribe is found but rv_issues comes back null, the message ends
        // with the rv_issues resource name.
        int id = R.id.btn_subscribe;
        // Each cast runs before its null check, so a view of the wrong type throws
        // ClassCastException instead of the missing-view error.
        final Button btnSubscribe = (Button)ViewFinder.findRequiredView(id, view);
        if (btnSubscribe != null) {
            id = R.id.rv_issues;
            final RecyclerView rvIssues = (RecyclerView)ViewFinder.findRequiredView(id, view);
            if (rvIssues != null) {
                id = R.id.tv_description;
                final TextView tvDescription = (TextView)ViewFinder.findRequiredView(id, view);
                if (tvDescription != null) {
                    id = R.id.tv_payment_info;
                    final TextView tvPaymentInfo = (TextView)ViewFinder.findRequiredView(id, view);
                    if (tvPaymentInfo != null) {
                        id = R.id.tv_title;
                        final TextView tvTitle = (TextView)ViewFinder.findRequiredView(id, view);
                        if (tvTitle != null) {
                            // A root that is not a LinearLayout throws ClassCastException here,
                            // after all five children were found.
                            return new PaymentProductBundleBinding((LinearLayout)view, btnSubscribe, rvIssues, tvDescription, tvPaymentInfo, tvTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }
}
