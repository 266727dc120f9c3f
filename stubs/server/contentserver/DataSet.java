/*
 * Stand-in for the app's content server (not the real service): the small data set it answers
 * from, read once at start from dataset.xml beside this file (or the file named by the system
 * property contentserver.data).
 */
package contentserver;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class DataSet {

    static final class Issue {
        final Publication publication;
        final LocalDate date;
        final int pages;
        final int version;

        Issue(Publication publication, LocalDate date, int pages, int version) {
            this.publication = publication;
            this.date = date;
            this.pages = pages;
            this.version = version;
        }

        /** cid followed by yyyyMMdd, e.g. ab0120261216. */
        String code() {
            return publication.cid + date.toString().replace("-", "");
        }
    }

    static final class Publication {
        String cid, title, type, country, language, color;
        List<String> categories, supplements, editions;
        /** oldest first */
        final List<Issue> issues = new ArrayList<>();

        Issue latest() {
            return issues.isEmpty() ? null : issues.get(issues.size() - 1);
        }

        Issue issue(LocalDate date) {
            for (Issue issue : issues) {
                if (issue.date.equals(date)) return issue;
            }
            return null;
        }
    }

    final String service;
    /** The whole file, for the areas' own elements (Calls.java). */
    final Element root;
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, String> countries = new LinkedHashMap<>();
    final Map<String, String> languages = new LinkedHashMap<>();
    final Map<String, String> categories = new LinkedHashMap<>();
    final Map<String, List<String>> sections = new LinkedHashMap<>();
    final Map<String, Publication> publications = new LinkedHashMap<>();
    final List<Element> bundles = new ArrayList<>();
    final List<Element> subscriptions = new ArrayList<>();

    DataSet(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement();
        this.root = root;
        service = root.getAttribute("service");
        for (Element e : elements(root, "setting")) settings.put(e.getAttribute("name"), e.getAttribute("value"));
        for (Element e : elements(root, "country")) countries.put(e.getAttribute("code"), e.getAttribute("name"));
        for (Element e : elements(root, "language")) languages.put(e.getAttribute("code"), e.getAttribute("name"));
        for (Element e : elements(root, "category")) categories.put(e.getAttribute("id"), e.getAttribute("name"));
        for (Element e : elements(root, "section")) sections.put(e.getAttribute("title"), list(e.getAttribute("cids")));
        for (Element e : elements(root, "publication")) {
            Publication p = new Publication();
            p.cid = e.getAttribute("cid");
            p.title = e.getAttribute("title");
            p.type = e.getAttribute("type");
            p.country = e.getAttribute("country");
            p.language = e.getAttribute("language");
            p.color = e.getAttribute("color");
            p.categories = list(e.getAttribute("categories"));
            p.supplements = list(e.getAttribute("supplements"));
            p.editions = list(e.getAttribute("editions"));
            for (Element i : elements(e, "issue")) {
                p.issues.add(new Issue(p, LocalDate.parse(i.getAttribute("date")),
                        Integer.parseInt(i.getAttribute("pages")), Integer.parseInt(i.getAttribute("version"))));
            }
            p.issues.sort((a, b) -> a.date.compareTo(b.date));
            publications.put(p.cid, p);
        }
        bundles.addAll(elements(root, "bundle"));
        subscriptions.addAll(elements(root, "subscription"));
    }

    /** The issue an issue code (cid + yyyyMMdd) names, or null. */
    Issue issue(String code) {
        if (code == null || code.length() <= 8) return null;
        Publication p = publications.get(code.substring(0, code.length() - 8));
        if (p == null) return null;
        String d = code.substring(code.length() - 8);
        try {
            return p.issue(LocalDate.parse(d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static List<String> list(String commaSeparated) {
        if (commaSeparated == null || commaSeparated.isEmpty()) return Collections.emptyList();
        return Arrays.asList(commaSeparated.split(","));
    }

    static List<Element> elements(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> out = new ArrayList<>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) out.add((Element) nodes.item(i));
        return out;
    }
}
