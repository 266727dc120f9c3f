/*
 * Handles a retry button: it cancels the dialog and starts authorization again with the three
 * strings captured when the listener was built.
 */
package app.authorization;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener
{
    public final String secondValue;
    public final AuthorizationManager manager;
    public final String firstValue;
    public final String thirdValue;
    
    public RetryClickListener(final AuthorizationManager manager, final String firstValue, final String secondValue, final String thirdValue) {
        this.manager = manager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
        // The values go to authorize in constructor order (first, second, third), not in the order
        // the fields are declared, and nothing here checks them for null.
        this.manager.authorize(this.firstValue, this.secondValue, this.thirdValue);
    }
}
