/*
 * Binds the account details layout to typed fields. inflate inflates the layout, adds it to the
 * parent when asked, and hands it to bind. bind looks up twelve required views by id, fails on the
 * first one missing, and casts each into its field in the order of its id array. The root view
 * itself becomes rootView, and getRoot returns it.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/account_details, the account details screen (AccountDetailsFragment).
 */
public final class AccountDetailsBinding implements BindingViewHolder
{
    public final TextView autodeliveryActionView;
    public final ImageView avatar;
    public final FrameLayout avatarContainer;
    public final Button btnTakePhoto;
    public final LinearLayout deleteAccountBlock;
    public final TextView deviceManagementActionView;
    public final LinearLayout emailConsentBlock;
    public final LinearLayout infoContainer;
    public final LinearLayout offlineBlock;
    public final LinearLayout signOutBlock;
    public final LinearLayout socialAccountsContainer;
    public final Toolbar toolbar;
    public final LinearLayout rootView;

    /**
     * Parameters follow the order of the ids in bind, after the root.
     */
    public AccountDetailsBinding(final LinearLayout rootView, final TextView autodeliveryActionView, final ImageView avatar, final FrameLayout avatarContainer, final Button btnTakePhoto, final LinearLayout deleteAccountBlock, final TextView deviceManagementActionView, final LinearLayout emailConsentBlock, final LinearLayout infoContainer, final LinearLayout offlineBlock, final LinearLayout signOutBlock, final LinearLayout socialAccountsContainer, final Toolbar toolbar) {
        this.rootView = rootView;
        this.autodeliveryActionView = autodeliveryActionView;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.btnTakePhoto = btnTakePhoto;
        this.deleteAccountBlock = deleteAccountBlock;
        this.deviceManagementActionView = deviceManagementActionView;
        this.emailConsentBlock = emailConsentBlock;
        this.infoContainer = infoContainer;
        this.offlineBlock = offlineBlock;
        this.signOutBlock = signOutBlock;
        this.socialAccountsContainer = socialAccountsContainer;
        this.toolbar = toolbar;
    }

    public static AccountDetailsBinding inflate(final LayoutInflater inflater) {
        // No parent, so the view is inflated unattached.
        return inflate(inflater, null, false);
    }

    public static AccountDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards lets the parent
        // supply layout params. The parent must be non-null when attachToParent is true, or
        // addView throws NullPointerException.
        final View view = inflater.inflate(R.layout.account_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Throws NullPointerException naming the first id the view does not hold.
     */
    public static AccountDetailsBinding bind(final View view) {
        // The order here must match the indexes cast below: views[0] is the autodelivery action
        // view and views[11] the toolbar.
        final int[] ids = {R.id.autodelivery_action_view, R.id.avatar, R.id.avatar_container, R.id.btn_take_photo, R.id.delete_account_block, R.id.device_management_action_view, R.id.email_consent_block, R.id.info_container, R.id.offline_block, R.id.sign_out_block, R.id.social_accounts_container, R.id.toolbar};
        final View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findRequiredView(ids[i], view);
            if (views[i] == null) {
                // The message names the resource by its package, type and entry rather than the
                // bare integer id.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A view of another type under one of these ids, or a root that is not a LinearLayout,
        // fails here with ClassCastException.
        return new AccountDetailsBinding((LinearLayout)view, (TextView)views[0], (ImageView)views[1], (FrameLayout)views[2], (Button)views[3], (LinearLayout)views[4], (TextView)views[5], (LinearLayout)views[6], (LinearLayout)views[7], (LinearLayout)views[8], (LinearLayout)views[9], (LinearLayout)views[10], (Toolbar)views[11]);
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
