/*
 * Binds the account info row layout. inflate inflates it and optionally adds it to the parent.
 * bind looks up the description and title views by id and wraps them with the root LinearLayout.
 */
package com.evsanor.pressreader.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

/**
 * Binds layout/account_info_row: a title and a description under a vertical LinearLayout.
 */
public final class AccountInfoRowBinding implements BindingViewHolder
{
    public final TextView descriptionText;
    public final TextView titleText;
    public final LinearLayout rootView;

    public AccountInfoRowBinding(final LinearLayout rootView, final TextView descriptionText, final TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    public static AccountInfoRowBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountInfoRowBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.account_info_row, parent, false);
        // addView needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AccountInfoRowBinding bind(final View view) {
        // id always holds the lookup being tried, so when title_text is missing after
        // description_text was found, the exception names title_text.
        int id = R.id.description_text;
        final TextView descriptionText = (TextView)ViewFinder.findRequiredView(R.id.description_text, view);
        if (descriptionText != null) {
            id = R.id.title_text;
            final TextView titleText = (TextView)ViewFinder.findRequiredView(R.id.title_text, view);
            if (titleText != null) {
                // Reached only when both views exist; the root must be a LinearLayout or the cast
                // throws.
                return new AccountInfoRowBinding((LinearLayout)view, descriptionText, titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
