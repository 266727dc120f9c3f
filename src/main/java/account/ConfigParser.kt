package account

import app.tree.TreeNode

/**
 * Reads the account configuration answer of the server: each attribute of its "config" node
 * (or of the answer's root when it has none) as a name/value map.
 */
class ConfigParser : Creator<Any> {

    override fun create(xmlNode: TreeNode): Any {
        val node = xmlNode.getChild("config") ?: xmlNode
        return HashMap(node.attributes)
    }
}
