/*
 * Stand-in for the content server's books catalog (not the real service), from the data set's
 * <books> block (JSON, BookPage's shape: {"books": [...], "nextPageToken": ...}):
 *  GET v1/books/search?q&limit&continuationToken  the books whose title or author holds q, a page of
 *                                                 limit from the token (the index of the next book)
 *  GET v1/books?limit&q&categoryId&offset          the same listing, all books when q is absent;
 *                                                 limit=0 answers only totalCount
 *  GET v1/books/categories                         the book categories (a listing by categoryId, also
 *                                                 of a catalog list such as featured, is titled by its name;
 *                                                 authorId lists an author's books)
 *  GET v1/books/{id}                               the book with its description, authors and categories
 *  GET v1/books/{id}/licenses/effective, v1/licenses/effective   the licences of the account (the
 *                                                 Service header): none, unless a test granted the book
 *  GET v1/purchase/products?bookId                 the book's product (its price)
 *  POST v1/purchase/checkout                       a book's product (ProductToken): unpaid (402), no payment is taken
 *  DELETE v1/library/books/{cid}                   takes the book out of the account's library (the
 *                                                 books it holds a licence of); 404 for one it lacks
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

final class BooksCalls extends Calls {

    /** account (service name) -> book cids it holds a licence of, by the tests' grant calls only. */
    private final Map<String, Set<String>> licences = new ConcurrentHashMap<>();

    BooksCalls(DataSet data) {
        super(data);
    }

    void grant(String account, String cid) {
        licences.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet()).add(cid);
    }

    private boolean licensed(HttpExchange ex, Element book) {
        String account = ex.getRequestHeaders().getFirst("Service");
        return account != null && licences.getOrDefault(account, Set.of()).contains(book.getAttribute("cid"));
    }

    private List<Element> books() {
        List<Element> books = new ArrayList<>();
        for (Element block : DataSet.elements(data.root, "books")) books.addAll(DataSet.elements(block, "book"));
        return books;
    }

    /** Whether the book is filed under one of the ids (comma-separated; null: any); a book's category lists its ids. */
    private static boolean inCategory(Element book, String ids) {
        if (ids == null) return true;
        List<String> filed = List.of(book.getAttribute("category").split(" "));
        for (String id : ids.split(",")) if (filed.contains(id)) return true;
        return false;
    }

    /** The name of the category or catalog list (featured, new releases...) with the id, or null. */
    private String listName(String id) {
        if (id == null) return null;
        for (Element block : DataSet.elements(data.root, "books")) {
            for (String kind : List.of("book-category", "book-list")) {
                for (Element c : DataSet.elements(block, kind)) if (c.getAttribute("id").equals(id)) return c.getAttribute("name");
            }
        }
        return null;
    }

    /** The book with its authors and categories (the categories of the data set it is filed under), as a book's details read it. */
    private JsonObject details(Element book) {
        JsonObject o = json(book);
        JsonObject author = new JsonObject();
        author.addProperty("id", book.getAttribute("author"));
        author.addProperty("name", book.getAttribute("author"));
        author.addProperty("isActive", true);
        JsonArray authors = new JsonArray();
        authors.add(author);
        o.add("authors", authors);
        JsonArray categories = new JsonArray();
        List<String> filed = List.of(book.getAttribute("category").split(" "));
        for (Element block : DataSet.elements(data.root, "books")) {
            for (Element c : DataSet.elements(block, "book-category")) {
                if (!filed.contains(c.getAttribute("id"))) continue;
                JsonObject category = new JsonObject();
                category.addProperty("id", c.getAttribute("id"));
                category.addProperty("name", c.getAttribute("name"));
                categories.add(category);
            }
        }
        o.add("categories", categories);
        return o;
    }

    private static JsonObject json(Element book) {
        JsonObject o = new JsonObject();
        o.addProperty("id", book.getAttribute("id"));
        o.addProperty("cid", book.getAttribute("cid"));
        o.addProperty("title", book.getAttribute("title"));
        o.addProperty("authorName", book.getAttribute("author"));
        o.addProperty("free", false);
        if (book.hasAttribute("sample")) o.addProperty("sample", "v1/books/" + book.getAttribute("id") + "/sample");
        return o;
    }

    @Override
    boolean rest(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) throws Exception {
        if (path.equals("v1/books/search") || path.equals("v1/books")) {
            String q = query.get("q") == null ? "" : query.get("q").toLowerCase(Locale.ROOT);
            List<Element> found = new ArrayList<>();
            for (Element b : books()) {
                boolean matches = (b.getAttribute("title") + " " + b.getAttribute("author")).toLowerCase(Locale.ROOT).contains(q);
                if (matches && inCategory(b, query.get("categoryId"))
                        && (query.get("authorId") == null || query.get("authorId").equals(b.getAttribute("author")))) found.add(b);
            }
            int from = Math.max(0, ContentServer.parse(query.getOrDefault("continuationToken", query.get("offset")), 0));
            int to = Math.min(found.size(), from + Math.max(0, ContentServer.parse(query.get("limit"), 20)));
            JsonArray items = new JsonArray();
            for (Element b : found.subList(Math.min(from, to), to)) items.add(json(b));
            JsonObject page = new JsonObject();
            page.add("books", items);
            String title = listName(query.get("categoryId"));
            if (title != null) page.addProperty("title", title);
            page.addProperty("totalCount", found.size());
            if (to < found.size()) page.addProperty("nextPageToken", String.valueOf(to));
            return send(ex, 200, page.toString());
        }
        if (path.equals("v1/books/categories")) {
            JsonArray categories = new JsonArray();
            for (Element block : DataSet.elements(data.root, "books")) {
                for (Element c : DataSet.elements(block, "book-category")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.getAttribute("id"));
                    o.addProperty("name", c.getAttribute("name"));
                    categories.add(o);
                }
            }
            return send(ex, 200, categories.toString());
        }
        if (path.equals("v1/licenses/effective")) {
            JsonArray owned = new JsonArray();
            for (Element b : books()) if (licensed(ex, b)) owned.add(json(b));
            return send(ex, 200, owned.toString());
        }
        if (path.equals("v1/purchase/products")) {
            JsonArray products = new JsonArray();
            for (Element b : books()) {
                if (b.getAttribute("id").equals(query.get("bookId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("productToken", "book-" + b.getAttribute("id"));
                    o.addProperty("price", b.getAttribute("price"));
                    products.add(o);
                }
            }
            return send(ex, 200, products.toString());
        }
        if (method.equals("POST") && path.equals("v1/purchase/checkout")) {
            // a product of the data set's books is known, but the stand-in takes no payment: unpaid
            String token = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("ProductToken").getAsString();
            for (Element b : books()) {
                if (token.equals("book-" + b.getAttribute("id"))) return send(ex, 402, "{\"error\":\"payment required\"}");
            }
            return send(ex, 404, "{\"error\":\"no such product\"}");
        }
        if (method.equals("DELETE") && path.startsWith("v1/library/books/")) {
            Set<String> held = licences.get(String.valueOf(ex.getRequestHeaders().getFirst("Service")));
            boolean removed = held != null && held.remove(path.substring("v1/library/books/".length()));
            return send(ex, removed ? 200 : 404, removed ? "{}" : "{\"error\":\"not in the library\"}");
        }
        if (!path.startsWith("v1/books/")) return false;
        String[] parts = path.substring("v1/books/".length()).split("/");
        for (Element b : books()) {
            if (!b.getAttribute("id").equals(parts[0]) && !b.getAttribute("cid").equals(parts[0])) continue;
            if (parts.length == 1) {
                JsonObject o = details(b);
                o.addProperty("description", b.getTextContent().trim());
                return send(ex, 200, o.toString());
            }
            if (path.endsWith("/licenses/effective")) return send(ex, 200, "{\"hasAccess\":" + licensed(ex, b) + "}");
        }
        return send(ex, 404, "{\"error\":\"no such book\"}");
    }

    private static boolean send(HttpExchange ex, int code, String json) throws Exception {
        ContentServer.send(ex, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
