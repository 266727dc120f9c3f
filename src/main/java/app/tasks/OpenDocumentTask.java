/*
 * Runnable that opens a document fragment from the owning dialog without closing it. The document
 * id and list index are packed as extras under document_id and list_index, and the resulting
 * Bundle goes to the fragment factory.
 */
package app.tasks;

import android.content.Intent;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.fragment.BaseFragment;

import app.di2.AppContainer;
import app.navigation.NavigationController;

public final class OpenDocumentTask implements Runnable {
    public final TextViewDialog.JsBridge owner;
    public final String documentId;
    public final String listIndex;

    public OpenDocumentTask(TextViewDialog.JsBridge owner, String documentId, String listIndex) {
        this.owner = owner;
        this.documentId = documentId;
        this.listIndex = listIndex;
    }

    @Override
    public final void run() {
        RouterFragment router = NavigationController.ActivityUtil.getRouterFragment(this.owner.dialog.getContext());
        // The empty Intent serves only to collect the two extras into a Bundle through getExtras.
        Intent intent = new Intent();
        intent.putExtra("document_id", this.documentId);
        intent.putExtra("list_index", this.listIndex);
        NavigationController notificationsRepository = AppContainer.getInstance().getNotificationsRepository();
        Bundle extras = intent.getExtras();
        BaseFragment fragment = notificationsRepository.fragmentFactory.createDocumentFragment(extras);
        // The fragment is always created, but it is opened only when the dialog's context yields a
        // router; otherwise nothing is shown.
        if (router != null) {
            RouterFragment.openFragment(router, fragment, null, null, 6);
        }
    }
}
