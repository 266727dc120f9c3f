package app.util;

import app.tree.TreeNode;

/**
 * Reading values from XML answers kept as TreeNode trees.
 */
public final class XmlUtils {
    private XmlUtils() {
    }

    /**
     * The node's attribute with this name, or defaultValue when the node has no such attribute.
     */
    public static String optGetValue(TreeNode node, String name, String defaultValue) {
        String value = node.getAttribute(name);
        return value != null ? value : defaultValue;
    }
}
