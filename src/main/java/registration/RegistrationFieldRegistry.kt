package registration

import android.util.SparseArray
import app.di2.AppContainer
import app.tree.TreeNode

/**
 * Reads the registration form's fields from a raw XML resource
 * (`<registration-config><field id="user_email" key="email"/>...`) into an array keyed by the
 * view id each field fills.
 */
object RegistrationFieldRegistry {

    /**
     * Adds the fields of the raw resource rawId to fields; a field whose view id is already there
     * replaces the earlier one. rawId 0 (no such resource) adds nothing.
     */
    fun add(fields: SparseArray<RegistrationField>, rawId: Int) {
        if (rawId == 0) {
            return
        }
        val context = AppContainer.getInstance()!!.appContext!!
        val resources = context.resources
        val root = resources.openRawResource(rawId).use { TreeNode.parse(it) }
        for (node in root.children) {
            if (node.tag != "field") {
                continue
            }
            val id = resources.getIdentifier(node.getAttribute("id"), "id", context.packageName)
            val key = node.getAttribute("key")
            if (id != 0 && key != null) {
                fields.put(id, RegistrationField(key))
            }
        }
    }
}
