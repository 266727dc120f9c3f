package com.evsanor.pressreader.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/premium_confirmation, the confirmation after a purchase (PremiumConfirmationFragment):
 * the logo or the cover, the title and subtitles, the action and "not now" buttons.
 */
public final class PremiumConfirmationBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final ImageView ivOrder;
    public final FrameLayout cvImageContainer;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvSubtitleWarning;
    public final Button btnAction;
    public final TextView tvNotNowButton;

    public PremiumConfirmationBinding(final LinearLayout rootView, final ImageView ivOrder, final FrameLayout cvImageContainer, final TextView tvTitle, final TextView tvSubtitle, final TextView tvSubtitleWarning, final Button btnAction, final TextView tvNotNowButton) {
        this.rootView = rootView;
        this.ivOrder = ivOrder;
        this.cvImageContainer = cvImageContainer;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvSubtitleWarning = tvSubtitleWarning;
        this.btnAction = btnAction;
        this.tvNotNowButton = tvNotNowButton;
    }

    public static PremiumConfirmationBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.premium_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        final int[] ids = {R.id.iv_order, R.id.cv_image_container, R.id.tv_title, R.id.tv_subtitle, R.id.tv_subtitle_warning, R.id.btn_action, R.id.tv_not_now_button};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findRequiredView(ids[i], view);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new PremiumConfirmationBinding((LinearLayout)view, (ImageView)views[0], (FrameLayout)views[1], (TextView)views[2], (TextView)views[3], (TextView)views[4], (Button)views[5], (TextView)views[6]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
