/*
 * Inflates the order layout and keeps typed references to its views. inflate checks every view the
 * layout variants must share and fails on the first one that is missing. It looks up the remaining
 * views with findViewById, so those fields may be null. The root LinearLayout appears both as
 * rootView and orderLayout, and getRoot hands it out for BindingViewHolder callers.
 */
package com.evsanor.pressreader.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.view.OrderImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/order, the order screen of an issue (NewOrderFragment): toolbar with its masthead
 * and listen button, the cover with its title and hotspot logo, the balance, the follow button and
 * the container of the supplements' grid. The gesture overlay and the large-landscape scroll view
 * exist only in the tablet layouts (null here).
 */
public final class OrderBinding implements BindingViewHolder
{
    public final LinearLayout rootView;
    public final LinearLayout orderLayout;
    /**
     * orderAppbar, toolbarListen and thumbnailTitleLayout are looked up unchecked in inflate, so
     * they are null in any layout variant that lacks them.
     */
    public final AppBarLayout orderAppbar;
    public final Toolbar toolbar;
    public final View toolbarListen;
    public final View toolbarMasthead;
    public final OrderImageView orderThumbnail;
    public final View thumbnailTitleLayout;
    public final View orderMiroVikLogo;
    public final View orderGestureOverlayView;
    public final ViewGroup orderRootScrollViewLargeLand;
    public final View orderscreenFollowButton;
    public final TextView tvBalance;
    public final ViewGroup orderSupplementContainer;

    /**
     * Only stores the views it is given and checks none of them, so a binding built here directly
     * can hold nulls even in the required fields.
     */
    public OrderBinding(final LinearLayout rootView, final AppBarLayout orderAppbar, final Toolbar toolbar, final View toolbarListen, final View toolbarMasthead,
                        final OrderImageView orderThumbnail, final View thumbnailTitleLayout, final View orderMiroVikLogo, final View orderGestureOverlayView,
                        final ViewGroup orderRootScrollViewLargeLand, final View orderscreenFollowButton, final TextView tvBalance, final ViewGroup orderSupplementContainer) {
        this.rootView = rootView;
        // The layout's root is also the order layout, so both fields point to one view.
        this.orderLayout = rootView;
        this.orderAppbar = orderAppbar;
        this.toolbar = toolbar;
        this.toolbarListen = toolbarListen;
        this.toolbarMasthead = toolbarMasthead;
        this.orderThumbnail = orderThumbnail;
        this.thumbnailTitleLayout = thumbnailTitleLayout;
        this.orderMiroVikLogo = orderMiroVikLogo;
        this.orderGestureOverlayView = orderGestureOverlayView;
        this.orderRootScrollViewLargeLand = orderRootScrollViewLargeLand;
        this.orderscreenFollowButton = orderscreenFollowButton;
        this.tvBalance = tvBalance;
        this.orderSupplementContainer = orderSupplementContainer;
    }

    public static OrderBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false makes the call return the layout root rather than the
        // parent; attaching is done separately below.
        final View view = inflater.inflate(R.layout.order, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The constructor call reads views[0] to views[6] by position, so adding or reordering an
        // id here must be mirrored there; views[5], for example, is cast to TextView as tvBalance.
        final int[] ids = {R.id.toolbar, R.id.toolbar_masthead, R.id.order_thumbnail, R.id.order_miro_vik_logo, R.id.orderscreen_follow_button,
                R.id.tv_balance, R.id.order_supplement_container};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findRequiredView(ids[i], view);
            if (views[i] == null) {
                // The message carries getResourceName's package:type/entry form of the missing id.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A cast throws ClassCastException if a variant gives one of these ids another view type,
        // while a null optional view passes its cast unchanged.
        return new OrderBinding((LinearLayout)view, (AppBarLayout)view.findViewById(R.id.order_appbar), (Toolbar)views[0], view.findViewById(R.id.toolbar_listen),
                views[1], (OrderImageView)views[2], view.findViewById(R.id.thumbnail_title_layout), views[3], view.findViewById(R.id.order_gesture_overlay_view),
                (ViewGroup)view.findViewById(R.id.order_root_scroll_view_large_land), views[4], (TextView)views[5], (ViewGroup)views[6]);
    }

    @Override
    public final LinearLayout getRoot() {
        // Returns the same object as orderLayout.
        return this.rootView;
    }
}
