package app.authorization;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.api.ActivationRequest;
import app.provider.UserSettings;
import app.tree.TreeNode;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;

import java.util.HashMap;

/**
 * The authorization calls of the content server (XML calls through ActivationRequest). Each call
 * runs on the calling thread; the manager's flows call them from callables on the IO scheduler.
 */
public class XmlApi {
    public final ServiceManager serviceManager;
    public final UserSettings settings;

    public XmlApi(final ServiceManager serviceManager, final UserSettings settings) {
        this.serviceManager = serviceManager;
        this.settings = settings;
    }

    /**
     * Authorizes the device for the user's account with his activation (the password); the answer's
     * service element becomes a service of the manager (added when it is new), marked authorized.
     * serviceName, when given, names the service picked among the user's authorized ones.
     */
    public Service authorize(final String userId, final String userName, final String deviceId,
                             final String activationNumber, final String clientNumber, final String serviceName) {
        final ActivationRequest request = new ActivationRequest("authorize-device", true);
        request.cacheable = false;
        request.body = element("user-id", userId) + element("user-name", userName) + element("device-id", deviceId)
                + element("activation-number", activationNumber) + element("client-number", clientNumber)
                + (serviceName == null ? "" : element("service-name", serviceName));
        request.execute(serviceManager.getCurrentService(), null);
        final Service service = readService(request.result);
        service.activationNumber = activationNumber;
        service.setClientNumber(clientNumber);
        return service;
    }

    /** Authorizes the device with a token the server handed out for the user. */
    public Service request(final String userId, final String token) {
        final ActivationRequest request = new ActivationRequest("authorize-token", true);
        request.cacheable = false;
        request.body = element("user-id", userId) + element("token", token);
        request.execute(serviceManager.getCurrentService(), null);
        return readService(request.result);
    }

    /**
     * The services the user name and activation may be authorized for: service name -> the label
     * shown in the chooser.
     */
    public HashMap<String, String> getAuthorizedServices(final String userName, final String activationNumber,
                                                         final String clientNumber) {
        final ActivationRequest request = new ActivationRequest("get-authorized-services", true);
        request.cacheable = false;
        request.body = "<authentication>" + element("user-name", userName)
                + element("activation-number", activationNumber) + element("client-number", clientNumber)
                + "</authentication>";
        request.execute(serviceManager.getCurrentService(), null);
        final HashMap<String, String> services = new HashMap<>();
        final TreeNode list = request.result == null ? null : request.result.findChild("services");
        if (list != null) {
            for (final TreeNode node : list.children) {
                final String name = node.getAttribute("name");
                if (name != null) {
                    final String label = node.getAttribute("display-name");
                    services.put(name, TextUtils.isEmpty(label) ? name : label);
                }
            }
        }
        return services;
    }

    /** Reloads the service's account details from the server; force skips the HTTP cache. */
    public void updateService(final Service service, final boolean force) {
        final ActivationRequest request = new ActivationRequest("get-service", true);
        request.cacheable = !force;
        request.execute(service, null);
        final TreeNode node = request.result == null ? null : request.result.findChild("service");
        if (node != null) {
            copy(node, service);
        }
    }

    /** Keeps the activation of the first service so a later automatic authorization can use it. */
    public void saveCredentials(final String activationNumber, final String clientNumber) {
        final SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("PressReader.ActivationNumber", activationNumber);
        editor.putString("PressReader.ClientNumber", clientNumber);
        editor.apply();
    }

    private Service readService(final TreeNode response) {
        final TreeNode node = response == null ? null : response.findChild("service");
        if (node == null) {
            throw new IllegalStateException("No service in the authorization answer");
        }
        final String name = node.getAttribute("name");
        Service service = serviceManager.findService(name);
        if (service == null) {
            final String id = node.getAttribute("id");
            service = new Service(TextUtils.isEmpty(id) ? serviceManager.getServices().size() + 1 : Long.parseLong(id));
            service.name = name;
            serviceManager.addService(service);
        }
        copy(node, service);
        service.authorized = true;
        return service;
    }

    private static void copy(final TreeNode node, final Service service) {
        final String userName = node.getAttribute("user-name");
        if (userName != null) {
            service.userName = userName;
        }
        // a service that names its user is signed in; the device's own one names none
        service.loggedIn = !TextUtils.isEmpty(userName);
        service.isProfileEnabled = "true".equals(node.getAttribute("profile-enabled"));
        // its user may delete the account (the account screen's delete row)
        service.isAccountDeletionAllowed = "true".equals(node.getAttribute("account-deletion-allowed"));
        final String displayName = node.getAttribute("display-name");
        if (displayName != null) {
            service.displayName = displayName;
        }
        final String userId = node.getAttribute("user-id");
        if (userId != null) {
            service.userId = userId;
        }
        final String baseUrl = node.getAttribute("base-url");
        if (baseUrl != null) {
            service.baseUrl = baseUrl;
        }
    }

    private static String element(final String name, final String value) {
        return "<" + name + ">" + (value == null ? "" : TextUtils.htmlEncode(value)) + "</" + name + ">";
    }
}
