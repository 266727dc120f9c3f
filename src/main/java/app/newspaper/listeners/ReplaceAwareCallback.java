package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import actions.ActionItem;
import app.popups.IssueOptionsDialog;

/**
 * target must be a NewspaperView for clicks and a kotlin.jvm.functions.Function1 for test; used in the wrong role, the
 * cast throws ClassCastException.
 */
public final class ReplaceAwareCallback implements ActionItem.Listener, io.reactivex.functions.Predicate {
    public final Object target;

    public ReplaceAwareCallback(Object nativeCallback) {
        this.target = nativeCallback;
    }

    @Override
    public final void onItemClick(int i) {
        NewspaperView owner = (NewspaperView) this.target;
        // Closes the action dialog before opening the issue options dialog.
        owner.dismissActionDialog(owner.actionDialog);
        new IssueOptionsDialog(owner).show();
    }

    @Override
    public final boolean test(Object obj) {
        // A null result throws NullPointerException when unboxed.
        return (Boolean) j1.v_2.a((kotlin.jvm.functions.Function1) this.target, "$tmp0", obj, "p0", obj);
    }
}
