/*
 * Stand-in for the app's content server (not the real service): the calls of one area of the app,
 * each area in a file of its own beside this one, added to ContentServer's `areas`. The answers are
 * computed from the data set (DataSet; an area reads its own elements from DataSet.root) in the
 * shapes the app's parsers read, with ContentServer's helpers (esc, text, texts, send, query).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import org.w3c.dom.Element;

abstract class Calls {

    final DataSet data;

    Calls(DataSet data) {
        this.data = data;
    }

    /** An XML call: appends the answer inside <response> and returns true, or false if the method isn't this area's. */
    boolean xml(String method, Element rq, String base, StringBuilder out) throws Exception {
        return false;
    }

    /** An XML call answered with a whole document of its own (not inside <response>), or null if not this area's. */
    String document(String method, Element rq, String base) throws Exception {
        return null;
    }

    /** A JSON call (path under /services/, no leading slash): sends the answer and returns true, or false if not this area's. */
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        return false;
    }
}
