package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.library.MyLibraryItem;

import com.hola.ipad.stdviewer.R;

import kotlin.jvm.functions.Function0;

/**
 * The last step before a library issue opens: with a message to show first (e.g. that the issue
 * is not fully downloaded), the user confirms it; without one the issue opens at once. Nothing
 * happens once the activity is finishing.
 */
public final class OpenIssueDialog {
    private OpenIssueDialog() {
    }

    public static void show(final Activity activity, final String message, final MyLibraryItem item, final Function0<?> onProceed) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (message == null || message.isEmpty()) {
            onProceed.invoke();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(item.getTitle())
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dialog.dismiss();
                    onProceed.invoke();
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
