/*
 * Stand-in for the app's content server (not the real service): sign-in, registration and the
 * account. The accounts are the data set's <account name password service display-name user-id/>
 * elements; a name and password are checked against them and a wrong one gets the server's error.
 * Signing in grants no paid access. Devices authorized for an account, the tokens handed out and
 * accounts registered here are kept in memory.
 *
 *  XML: get-authorized-services  <services><service name display-name/></services> for a right name and password
 *       authorize-device         <service name id user-name display-name user-id account-deletion-allowed/> (the
 *                                device is remembered; its user may delete the account);
 *                                with the device id only, the data set's <accounts device-service> without a user
 *                                a name no account has registers a new account with that password (the
 *                                registration screen activates the device for it)
 *       get-service              the same service element, for the request's service (its user only while
 *                                that account is the one authorized last)
 *       get-token                <token>...</token> for a user id with a device authorized
 *       authorize-token          the service of the user id, for the token handed out to it
 *       get-activations          <activation last-active-at created-at activation-number client-number client-name/>
 *                                per device of the request's service's account
 *       get-active-user-bundles  <user-bundles/>: the bundles the account bought, none
 *       unregister               removes the device (its device id in activation-number, or its client number
 *                                in activation-number or client-number)
 *                                from the account of user-name (else of service-name)
 *  JSON: POST auth/RecoverPassword {"logonName"}   204 for a known name, 404 with an error otherwise
 *        GET v1/clientconfig                      {"customAttributes":{},"authProviders":{use:[ids]}}: the data set's
 *                                                 <auth-providers use ids/> (the sign-in providers)
 *        DELETE v1/accounts/current               removes the account: 204
 *        GET v1/accounts/current/profile          {"firstName","lastName","email"}
 *        GET v1/accounts/current/notificationsettings   {"enablePromotional","enableNewsDigest"} (off until set)
 *        POST v1/accounts/current/notificationsettings  the same two flags: kept for the account (in memory)
 *        GET social/profiles/current              {"profileName"}: the display name
 *        GET profile/ExternalSystems              []: the data set links no external systems to an account
 *  The JSON account calls are for the Service header's account; a call without one is refused (401).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;

final class AccountCalls extends Calls {

    /** user-id -> the token handed out for it */
    private final Map<String, String> tokens = new HashMap<>();
    /** user-id -> client number -> {device id, created, last active (seconds)} of the devices authorized for it */
    private final Map<String, Map<String, String[]>> devices = new HashMap<>();
    /** The account authorized last: the session the JSON account calls are answered for. */
    private Element session;

    AccountCalls(DataSet data) {
        super(data);
    }

    /** The account a JSON call is made for: the one its Service header names, else the session. */
    synchronized Element account(HttpExchange ex) {
        Element account = find("service", ex.getRequestHeaders().getFirst("Service"));
        return account != null ? account : session;
    }

    @Override
    synchronized boolean xml(String method, Element rq, String base, StringBuilder out) {
        switch (method) {
            case "get-authorized-services": {
                Element account = check(ContentServer.text(rq, "user-name"), ContentServer.text(rq, "activation-number"), out);
                if (account != null) {
                    out.append("<services><service name=\"").append(ContentServer.esc(account.getAttribute("service")))
                            .append("\" display-name=\"").append(ContentServer.esc(account.getAttribute("display-name")))
                            .append("\"/></services>");
                }
                return true;
            }
            case "authorize-device": {
                String name = ContentServer.text(rq, "user-name");
                if ((name == null || name.isEmpty()) && ContentServer.text(rq, "activation-number") == null) {
                    // the device alone (a new user): the data set's device service, no user on it
                    out.append("<service name=\"").append(ContentServer.esc(DataSet.elements(data.root, "accounts")
                            .get(0).getAttribute("device-service"))).append("\"/>");
                    return true;
                }
                Element account = name != null && !name.isEmpty() && find("name", name) == null
                        ? register(name, ContentServer.text(rq, "activation-number"))
                        : check(name, ContentServer.text(rq, "activation-number"), out);
                if (account != null) {
                    String now = String.valueOf(System.currentTimeMillis() / 1000);
                    String client = ContentServer.text(rq, "client-number");
                    String[] old = devices(account).get(client);
                    devices(account).put(client, new String[] {ContentServer.text(rq, "device-id"), old == null ? now : old[1], now});
                    session = account;
                    service(account, out);
                }
                return true;
            }
            case "get-activations": {
                Element account = find("service", rq.getAttribute("service"));
                if (account == null) {
                    error("unknown-service", "No such service", out);
                    return true;
                }
                for (Map.Entry<String, String[]> d : devices(account).entrySet()) {
                    out.append("<activation last-active-at=\"").append(d.getValue()[2]).append("\" created-at=\"")
                            .append(d.getValue()[1]).append("\" activation-number=\"").append(ContentServer.esc(String.valueOf(d.getValue()[0])))
                            .append("\" client-number=\"").append(ContentServer.esc(d.getKey())).append("\" client-name=\"")
                            .append(ContentServer.esc(d.getKey())).append("\"/>");
                }
                return true;
            }
            case "unregister": {
                Element account = find("name", ContentServer.text(rq, "user-name"));
                if (account == null) account = find("service", ContentServer.text(rq, "service-name"));
                Map<String, String[]> own = account == null ? new HashMap<>() : devices(account);
                String number = String.valueOf(ContentServer.text(rq, "activation-number"));
                if (!own.values().removeIf(d -> number.equals(d[0])) && own.remove(number) == null
                        && own.remove(String.valueOf(ContentServer.text(rq, "client-number"))) == null) {
                    error("unknown-device", "The device is not authorized for this account", out);
                } else if (account == session) {
                    session = null;
                }
                return true;
            }
            case "get-service": {
                Element account = find("service", rq.getAttribute("service"));
                if (account == null) error("unknown-service", "No such service", out);
                else if (account != session) out.append("<service name=\"").append(ContentServer.esc(account.getAttribute("service"))).append("\"/>");
                else service(account, out);
                return true;
            }
            case "get-token": {
                Element account = find("user-id", ContentServer.text(rq, "user-id"));
                if (account == null || devices(account).isEmpty()) {
                    error("unknown-user", "No device is authorized for this user", out);
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(account.getAttribute("user-id"), token);
                    out.append("<token>").append(token).append("</token>");
                }
                return true;
            }
            case "authorize-token": {
                String userId = ContentServer.text(rq, "user-id");
                Element account = find("user-id", userId);
                String token = ContentServer.text(rq, "token");
                if (account == null || token == null || !token.equals(tokens.remove(userId))) {
                    error("invalid-token", "The token is not valid", out);
                } else {
                    session = account;
                    service(account, out);
                }
                return true;
            }
            case "get-active-user-bundles":
                // the bundles the account bought: none (nobody pays here)
                out.append("<user-bundles/>");
                return true;
            default:
                return false;
        }
    }

    @Override
    synchronized boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if ("POST".equals(method) && path.equalsIgnoreCase("auth/RecoverPassword")) {
            String json = new String(body, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"logonName\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            if (m.find() && find("name", m.group(1)) != null) {
                ex.sendResponseHeaders(204, -1);
                ex.close();
            } else {
                ContentServer.send(ex, 404, "application/json",
                        "{\"message\":\"No account has this name\"}".getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        if ("GET".equals(method) && path.equals("v1/clientconfig")) {
            StringBuilder out = new StringBuilder("{\"customAttributes\":{},\"authProviders\":{");
            for (Element use : DataSet.elements(data.root, "auth-providers")) {
                out.append(out.charAt(out.length() - 1) == '{' ? "" : ",").append('"').append(use.getAttribute("use")).append("\":[");
                String[] ids = use.getAttribute("ids").split(" ");
                for (int i = 0; i < ids.length; i++) out.append(i > 0 ? "," : "").append('"').append(ids[i]).append('"');
                out.append(']');
            }
            ContentServer.send(ex, 200, "application/json", out.append("}}").toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        // the account the Service header names; a call without one (or for no account) is refused
        Element account = find("service", ex.getRequestHeaders().getFirst("Service"));
        if (account == null && java.util.List.of("v1/accounts/current", "v1/accounts/current/profile",
                "v1/accounts/current/notificationsettings", "social/profiles/current").contains(path)) {
            ContentServer.send(ex, 401, "application/json", "{\"message\":\"No account named\"}".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String json = null;
        if ("GET".equals(method) && path.equals("v1/accounts/current/profile") && account != null) {
            json = "{\"firstName\":\"" + account.getAttribute("first-name") + "\",\"lastName\":\""
                    + account.getAttribute("last-name") + "\",\"email\":\"" + account.getAttribute("name") + "\"}";
        } else if ("POST".equals(method) && path.equals("v1/accounts/current/notificationsettings") && account != null) {
            String sent = new String(body, StandardCharsets.UTF_8).replace(" ", "");
            account.setAttribute("promotional", String.valueOf(sent.contains("\"enablePromotional\":true")));
            account.setAttribute("news-digest", String.valueOf(sent.contains("\"enableNewsDigest\":true")));
            json = "{}";
        } else if ("GET".equals(method) && path.equals("v1/accounts/current/notificationsettings") && account != null) {
            json = "{\"enablePromotional\":" + "true".equals(account.getAttribute("promotional"))
                    + ",\"enableNewsDigest\":" + "true".equals(account.getAttribute("news-digest")) + "}";
        } else if ("GET".equals(method) && path.equals("profile/ExternalSystems")) {
            // the external systems linked to the account: the data set links none
            json = "[]";
        } else if ("GET".equals(method) && path.equals("social/profiles/current") && account != null) {
            json = "{\"profileName\":\"" + account.getAttribute("display-name") + "\"}";
        }
        if (json != null) {
            ContentServer.send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if ("DELETE".equals(method) && path.equals("v1/accounts/current")) {
            if (account == null) {
                ContentServer.send(ex, 404, "application/json", "{\"message\":\"No such account\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                account.getParentNode().removeChild(account);
                devices.remove(account.getAttribute("user-id"));
                if (account == session) session = null;
                ex.sendResponseHeaders(204, -1);
                ex.close();
            }
            return true;
        }
        return false;
    }

    private Map<String, String[]> devices(Element account) {
        return devices.computeIfAbsent(account.getAttribute("user-id"), k -> new java.util.LinkedHashMap<>());
    }

    /** The account of the name when the password is its own; else the server's error goes out and null comes back. */
    private Element check(String name, String password, StringBuilder out) {
        Element account = find("name", name);
        if (account == null || !account.getAttribute("password").equals(password)) {
            error("wrong-credentials", "The user name or password is wrong", out);
            return null;
        }
        return account;
    }

    /** A new account of that name and password, with a service of its own. */
    private Element register(String name, String password) {
        int id = 1000;
        for (Element a : DataSet.elements(data.root, "account")) id = Math.max(id, Integer.parseInt(a.getAttribute("user-id")));
        Element account = data.root.getOwnerDocument().createElement("account");
        account.setAttribute("name", name);
        account.setAttribute("password", password == null ? "" : password);
        account.setAttribute("user-id", String.valueOf(id + 1));
        account.setAttribute("service", "standin-" + (id + 1));
        account.setAttribute("display-name", name);
        DataSet.elements(data.root, "accounts").get(0).appendChild(account);
        return account;
    }

    private Element find(String attribute, String value) {
        if (value == null) return null;
        for (Element a : DataSet.elements(data.root, "account")) {
            if (a.getAttribute(attribute).equalsIgnoreCase(value)) return a;
        }
        return null;
    }

    private static void service(Element account, StringBuilder out) {
        out.append("<service name=\"").append(ContentServer.esc(account.getAttribute("service")))
                .append("\" id=\"").append(ContentServer.esc(account.getAttribute("user-id")))
                .append("\" user-name=\"").append(ContentServer.esc(account.getAttribute("name")))
                .append("\" display-name=\"").append(ContentServer.esc(account.getAttribute("display-name")))
                .append("\" user-id=\"").append(ContentServer.esc(account.getAttribute("user-id")))
                .append("\" profile-enabled=\"true\" account-deletion-allowed=\"true\"/>");
    }

    private static void error(String code, String text, StringBuilder out) {
        out.append("<error code=\"").append(code).append("\">").append(ContentServer.esc(text)).append("</error>");
    }
}
