/*
 * Handles a value in one of three ways, picked by kind. Kind 0 shows a network-error dialog for a
 * TrialPresenter, and dismissing it disposes the presenter. Kind 1 writes a JsonElement's text to
 * the app file collections_cache. Any other kind shows a short network-error toast for a
 * ContentPresenter.
 */
package app.subscription2;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.di2.AppContext;

import collections.CollectionsLoader;

import com.google.gson.JsonElement;
import com.hola.ipad.stdviewer.R;

import io.reactivex.functions.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;

import screens.ContentPresenter;

import androidx.appcompat.view.ContextThemeWrapper;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ErrorConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                TrialPresenter presenter = (TrialPresenter) this.target;
                Throwable err = (Throwable) obj;
                presenter.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(presenter.activity, R.style.Theme_Pressreader));
                builder.setTitle(R.string.error_dialog_title);
                builder.setMessage(R.string.error_network_error);
                builder.setNegativeButton(R.string.btn_cancel, new CancelClickListener(presenter));
                builder.setOnDismissListener(new ErrorDismissListener(presenter));
                builder.show();
                return;
            case 1:
                CollectionsLoader loader = (CollectionsLoader) this.target;
                JsonElement json = (JsonElement) obj;
                loader.getClass();
                // Mode 0 is Context.MODE_PRIVATE, so each write replaces the whole file instead of
                // appending.
                FileOutputStream fos = AppContext.getInstance().appContext.openFileOutput("collections_cache", 0);
                try {
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    fos.write(json.toString().getBytes());
                } finally {
                    fos.close();
                }
                return;
            default:
                ContentPresenter host = (ContentPresenter) this.target;
                Throwable th = (Throwable) obj;
                // The Throwable is not shown to the user.
                Toast.makeText(host.context, R.string.error_network_error, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
