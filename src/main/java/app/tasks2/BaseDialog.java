package app.tasks2;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog of the app, in the theme it is given (the list dialogs of app.ui build on it). */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
