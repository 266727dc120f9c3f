package app.api;

import android.sax.Element;
import android.sax.RootElement;

import app.tree.TreeNode;

import com.evsanor.pressreader.android.core.Service;

import delivery.DeliveryQueueServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * One XML call to the content server. execute POSTs
 * {@code <request method="get-config" service="name">body</request>} to the address of the
 * current server mode and reads the {@code <response>} answer through the android.sax listeners
 * that callers set on root's children. With keepResult the answer is also kept as a tree in
 * result. An {@code <error code="...">text</error>} in the answer throws ServerError unless
 * checkErrors was switched off.
 */
public class ActivationRequest {

    /** Server mode -> address; AppContainer fills it ("Productive" is R.string.server_path). */
    public static final HashMap<String, String> serverPaths = new HashMap<>();
    /** The key of serverPaths that calls go to. */
    public static String serverMode = "Productive";
    /** While set and enabled, calls go through this local queue instead. */
    public static DeliveryQueueServer deliveryQueue;

    /**
     * Notes the server attaches to its answers (an entry's name says what it is, its text is the
     * note), queued until a screen shows them; access is synchronized on the list.
     */
    public static final LinkedList<Entry> entries = new LinkedList<>();
    /** The same queue, under the name the order flow reads it by. */
    public static final LinkedList<Entry> requests = entries;

    /** One queued note: an "alert" is shown to the user before the order goes on. */
    public static final class Entry {
        public enum Kind { Alert, Other }

        public String name;
        public String text;
        public Kind kind = Kind.Other;

        public void setName(String name) {
            this.name = name;
            this.kind = "alert".equalsIgnoreCase(name) ? Kind.Alert : Kind.Other;
        }

        public String getMessage() {
            return text;
        }
    }

    public final String method;
    public final boolean keepResult;
    public final RootElement root = new RootElement("response");
    /** Parameter elements sent inside the request element, e.g. "<CID>ab01</CID>". */
    public String body;
    /** The whole answer, when keepResult was asked for and the call succeeded. */
    public TreeNode result;
    public boolean checkErrors = true;
    /** False for calls whose answer must never come from an HTTP cache. */
    public boolean cacheable = true;
    /** What a device-list answer's listeners gather (DeviceStartListener, IntEndListener, KeyEndListener). */
    public final java.util.ArrayList<com.evsanor.pressreader.android.devicemanagement.model.AccountDevice> devices = new java.util.ArrayList<>();
    public int number;
    public String key;

    String errorCode;
    String errorText;

    public ActivationRequest(String method, boolean keepResult) {
        this.method = method;
        this.keepResult = keepResult;
        Element error = root.getChild("error");
        error.setStartElementListener(attributes -> errorCode = attributes.getValue("code"));
        error.setEndTextElementListener(text -> errorText = text);
    }

    public RootElement getRootElement() {
        return root;
    }

    public String getRequestBody() {
        return body;
    }

    public void setRequestBody(String body) {
        this.body = body;
    }

    public TreeNode getResponse() {
        return result;
    }

    /** The address calls go to: the current mode's path, resolved against the Productive one. */
    public static String getUrl() {
        String productive = serverPaths.get("Productive");
        String path = serverPaths.get(serverMode);
        if (path == null) {
            path = productive;
        }
        if (deliveryQueue != null && deliveryQueue.isEnabled()) {
            return deliveryQueue.getUrl(path);
        }
        try {
            return new URL(new URL(productive), path).toString();
        } catch (MalformedURLException e) {
            throw new IllegalStateException("No server address for mode " + serverMode, e);
        }
    }

    /**
     * The activation of an issue for download (the certificate, document info and the
     * URLs of its files), asked for the catalog id cid; handler reads the answer as it is parsed.
     */
    public static void send(String cid, Service service, ContentHandler handler) {
        ActivationRequest request = new ActivationRequest("get-activation", false);
        request.cacheable = false;
        request.body = "<CID>" + (cid == null ? "" : escape(cid)) + "</CID>";
        request.execute(service, handler);
    }

    public void execute(Service service, ContentHandler handler) {
        executeWithTimeouts(5000, 60000, service, handler);
    }

    /**
     * Sends the call and parses the answer, on the calling thread. handler, when given, reads the
     * answer instead of root's listeners. A network failure is thrown as its IOException (undeclared), a parse failure unchecked.
     */
    public void executeWithTimeouts(int connectTimeout, int readTimeout, Service service, ContentHandler handler) {
        errorCode = null;
        errorText = null;
        result = null;
        StringBuilder request = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><request method=\"")
                .append(escape(method)).append('"');
        if (service != null && service.name != null) {
            request.append(" service=\"").append(escape(service.name)).append('"');
        }
        request.append('>').append(body == null ? "" : body).append("</request>");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(cacheable);
            if (!cacheable) {
                connection.setRequestProperty("Cache-Control", "no-cache");
            }
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(method + ": HTTP " + code);
            }
            byte[] answer;
            try (InputStream in = connection.getInputStream()) {
                answer = in.readAllBytes();
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // android.sax matches elements by namespace and local name
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler != null ? handler : root.getContentHandler());
            reader.parse(new InputSource(new ByteArrayInputStream(answer)));
            if (keepResult) {
                result = TreeNode.parse(new ByteArrayInputStream(answer));
            }
        } catch (IOException e) {
            // thrown as it is (unchecked): callers tell a connection error by instanceof IOException
            throw ActivationRequest.<RuntimeException>rethrow(e);
        } catch (SAXException | ParserConfigurationException e) {
            throw new RuntimeException(method + ": unreadable answer", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (checkErrors && errorText != null) {
            throw new ServerError(method, errorCode, errorText);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The server answered the call with an error element. */
    public static class ServerError extends RuntimeException {
        public final String code;

        public ServerError(String method, String code, String text) {
            super(method + ": " + text + (code != null ? " (" + code + ")" : ""));
            this.code = code;
        }
    }
}
