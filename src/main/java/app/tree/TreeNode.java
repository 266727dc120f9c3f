package app.tree;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One element of an XML answer kept as a tree (ActivationRequest.result): its tag, attributes,
 * text and child elements in document order.
 */
public class TreeNode {
    public final String tag;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<TreeNode> children = new ArrayList<>();
    /** The element's text, trimmed; "" for an element without text. */
    public String value = "";

    public TreeNode(String tag) {
        this.tag = tag;
    }

    /** The first direct child with this tag, or null. */
    public TreeNode getChild(String name) {
        for (TreeNode child : children) {
            if (child.tag.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** This node or the first descendant (depth first) with this tag, or null. */
    public TreeNode findChild(String name) {
        if (tag.equals(name)) {
            return this;
        }
        for (TreeNode child : children) {
            TreeNode found = child.findChild(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** Drops the subtree, so a large answer can be collected once it has been read. */
    public void release() {
        for (TreeNode child : children) {
            child.release();
        }
        children.clear();
        attributes.clear();
    }

    /** Reads a whole XML document; returns its root element. */
    public static TreeNode parse(InputStream in) throws IOException, SAXException {
        final ArrayList<TreeNode> open = new ArrayList<>();
        final ArrayList<StringBuilder> texts = new ArrayList<>();
        final TreeNode[] root = new TreeNode[1];
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                TreeNode node = new TreeNode(localName.isEmpty() ? qName : localName);
                for (int i = 0; i < atts.getLength(); i++) {
                    String name = atts.getLocalName(i);
                    node.attributes.put(name.isEmpty() ? atts.getQName(i) : name, atts.getValue(i));
                }
                if (open.isEmpty()) {
                    root[0] = node;
                } else {
                    open.get(open.size() - 1).children.add(node);
                }
                open.add(node);
                texts.add(new StringBuilder());
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                texts.get(texts.size() - 1).append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                open.remove(open.size() - 1).value = texts.remove(texts.size() - 1).toString().trim();
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new InputSource(in), handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return root[0];
    }
}
