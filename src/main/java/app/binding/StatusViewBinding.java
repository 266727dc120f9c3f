/*
 * Holds the views of a status layout: a ConstraintLayout root with three text views named primary,
 * secondary and tertiary. The constructor assigns each field once, and getRoot returns the
 * ConstraintLayout so it can be attached to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.BindingViewHolder;

public final class StatusViewBinding implements BindingViewHolder
{
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final ConstraintLayout rootView;
    
    public StatusViewBinding(final ConstraintLayout rootView, final TextView primaryText, final TextView secondaryText, final TextView tertiaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
    
    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }
}
