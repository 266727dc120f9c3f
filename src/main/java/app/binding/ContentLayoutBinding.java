/*
 * Holds the views of a content layout: a LinearLayout root, a nested body binding and a footer
 * LinearLayout. getRoot exposes the root, and the children are reached through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.viewbinding.BindingViewHolder;

public final class ContentLayoutBinding implements BindingViewHolder
{
    public final BodyBinding bodyContent;
    public final LinearLayout footerLayout;
    public final LinearLayout rootView;
    
    public ContentLayoutBinding(final LinearLayout rootView, final BodyBinding bodyContent, final LinearLayout footerLayout) {
        this.rootView = rootView;
        this.bodyContent = bodyContent;
        this.footerLayout = footerLayout;
    }
    
    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }
}
