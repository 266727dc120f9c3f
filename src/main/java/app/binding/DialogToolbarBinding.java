/*
 * Binds a dialog toolbar. bind finds the back, close, confirm and title views inside an inflated
 * Toolbar and wraps them, or throws an exception that names the first missing ID. getRoot then
 * returns that Toolbar so it can be attached to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import app.viewbinding.ViewFinder;

public final class DialogToolbarBinding implements BindingViewHolder
{
    public final ImageButton dialogBack;
    public final ImageButton dialogClose;
    public final TextView dialogConfirm;
    public final TextView dialogTitle;
    public final Toolbar rootView;
    
    public DialogToolbarBinding(final Toolbar rootView, final ImageButton dialogBack, final ImageButton dialogClose, final TextView dialogConfirm, final TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogBack = dialogBack;
        this.dialogClose = dialogClose;
        this.dialogConfirm = dialogConfirm;
        this.dialogTitle = dialogTitle;
    }
    
    /**
     * Looks up the views in a fixed order and updates id before each lookup, so the error names
     * the view that failed; if dialog_close is missing, id holds R.id.dialog_close when the
     * exception is thrown.
     */
    public static DialogToolbarBinding bind(final View view) {
        int id = R.id.dialog_back;
        final ImageButton imageButton = (ImageButton)ViewFinder.findRequiredView(R.id.dialog_back, view);
        if (imageButton != null) {
            id = R.id.dialog_close;
            final ImageButton imageButton2 = (ImageButton)ViewFinder.findRequiredView(R.id.dialog_close, view);
            if (imageButton2 != null) {
                id = R.id.dialog_confirm;
                final TextView textView = (TextView)ViewFinder.findRequiredView(R.id.dialog_confirm, view);
                if (textView != null) {
                    id = R.id.dialog_title;
                    final TextView textView2 = (TextView)ViewFinder.findRequiredView(R.id.dialog_title, view);
                    if (textView2 != null) {
                        ViewFinder.findRequiredView(R.id.dialog_toolbar_done, view);
                        // The root is cast to Toolbar, so bind throws ClassCastException when
                        // given any other kind of view.
                        return new DialogToolbarBinding((Toolbar)view, imageButton, imageButton2, textView, textView2);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @Override
    public final View getRoot() {
        return (View)this.rootView;
    }
}
