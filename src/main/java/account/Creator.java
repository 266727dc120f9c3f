/*
 * Declares one method that builds a value of type T from a given tree node.
 */
package account;

import app.tree.TreeNode;

public interface Creator<T> {
    T create(TreeNode treeNode);
}
