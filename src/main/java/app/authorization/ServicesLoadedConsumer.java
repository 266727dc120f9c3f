/*
 * Success callback for AuthorizationManager.authorize(userName, activationNumber, clientNumber),
 * receiving a map from service key to display name. Keys whose services are already valid,
 * authorized and registered under the same user name are dropped. If that leaves nothing of a
 * non-empty map, the user is told the name is already activated; if one key is left it is
 * activated directly; otherwise a list dialog lets the user choose. A null map only hides the
 * progress and cancels the request.
 */
package app.authorization;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import app.dialogs.MutableRef;
import app.dialogs.PromptDialog;
import flow.FlowFragmentHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ServicesLoadedConsumer implements io.reactivex.functions.Consumer {
    public final AuthorizationManager manager;
    public final String userName;
    public final String activationNumber;
    public final String clientNumber;

    public ServicesLoadedConsumer(
            final AuthorizationManager manager, final String userName,
            final String activationNumber, final String clientNumber
    ) {
        this.manager = manager;
        this.userName = userName;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public void accept(final Object t) {
        final HashMap<String, String> authorizedServices = (HashMap<String, String>) t;
        if (null != authorizedServices) {
            // Keep only the services that are not already authorized for this user.
            final ArrayList<String> keys = new ArrayList<>();
            final Iterator<String> iterator = authorizedServices.keySet().iterator();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                final Service service = manager.serviceManager.findService(key);
                // The user-name match ignores case, e.g. "Bob" matches a service registered as
                // "bob", so that service is skipped.
                if (service != null && service.isValid()
                        && service.userName.equalsIgnoreCase(userName) && service.authorized) {
                    continue;
                }
                keys.add(key);
            }
            manager.hideProgress();
            // The map is non-empty but every entry was dropped, which means each offered service
            // is already authorized for this user.
            if (authorizedServices.size() > 0 && keys.isEmpty()) {
                final Context context = manager.context;
                final String error = context.getString(R.string.error_user_name_is_already_activated);
                // With finishOnError set the request is cancelled without a dialog; it is false by
                // construction, so the dialog below is what users see.
                if (manager.finishOnError) {
                    final Throwable throwable = new AuthorizationException(error);
                    manager.cancelPending();
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.error_dialog_title);
                builder.setMessage(error);
                builder.setPositiveButton(context.getString(R.string.btn_ok), new DismissClickListener());
                builder.show();
                return;
            }
            // A single remaining key needs no choice and goes straight to activateService, which
            // starts a new request and replaces subscription.
            if (keys.size() == 1) {
                manager.activateService(userName, activationNumber, clientNumber, keys.get(0));
                return;
            }
            // Display names are built in the same order as keys, so a tapped position in the list
            // maps back to its key in the list handed to ServiceSelectionHandler.
            final String[] names = new String[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                names[i] = authorizedServices.get(keys.get(i));
            }
            final FlowFragmentHandler chooser = manager.serviceChooser;
            if (chooser != null) {
                final ServiceSelectionHandler selectionHandler = new ServiceSelectionHandler(
                        manager, userName, activationNumber, clientNumber, keys);
                // serviceChooser was built with this manager as owner, so the dialog uses the
                // manager's own context.
                final PromptDialog owner = (AuthorizationManager) chooser.owner;
                final MutableRef<Boolean> handled = new MutableRef<>(Boolean.FALSE);
                final Context context = owner.context;
                final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                final String title = context.getString(R.string.authorization_select_service);
                final AlertDialog.Builder params = builder;
                params.setTitle(title);
                final ServiceChoiceListener choiceListener =
                        new ServiceChoiceListener(handled, selectionHandler);
                params.setItems(names, choiceListener);
                builder.show();
                return;
            }
            final Throwable throwable = new AuthorizationException("serviceChooser is null");
            manager.cancelPending();
        } else {
            // The progress is hidden before cancelling, just as on the non-null path.
            manager.hideProgress();
            final Throwable throwable = new AuthorizationException("No Services");
            manager.cancelPending();
        }
    }
}
