/*
 * Builds the registration form fields, keyed by view id in a SparseArray, and fills their values
 * from an account tree. Fields from the base raw config are added first, then fields from a raw
 * resource named registration_config that is found by name in the app package. Values then come
 * from the matching child nodes, then from the account-status attributes. Last, the country code
 * is appended to the card-country field.
 */
package account

import android.util.SparseArray
import app.di2.AppContainer
import com.hola.ipad.stdviewer.R
import registration.RegistrationField
import registration.RegistrationFieldRegistry
import app.tree.TreeNode

class RegistrationConfigParser : Creator<Any> {

    override fun create(xmlNode: TreeNode): Any {
        val formFields = SparseArray<RegistrationField>()
        RegistrationFieldRegistry.add(
            formFields,
            R.raw.registration_config_base
        )
        // getIdentifier returns 0 if the package has no raw resource of that name. This config is
        // added after the base one.
        RegistrationFieldRegistry.add(
            formFields,
            AppContainer.instance.appContext.resources.getIdentifier(
                "registration_config",
                "raw",
                AppContainer.instance.appContext.packageName
            )
        )

        val size = formFields.size()
        // A child whose name matches a field's key supplies that field's value.
        for (i in 0 until size) {
            val formField = formFields.valueAt(i)
            xmlNode.getChild(formField.key)?.let {
                formField.value = it.value
            }
        }

        val accountNode = xmlNode.getChild("account-status")
        // These overwrite anything the loop set, and a missing attribute sets the field to null.
        // The email field takes the user-name attribute.
        formFields[R.id.user_first_name]?.value = accountNode.attributes["first-name"]
        formFields[R.id.user_last_name]?.value = accountNode.attributes["last-name"]
        formFields[R.id.user_email]?.value = accountNode.attributes["user-name"]

        val regCountry = xmlNode.getChild("personal-country-code")?.value
        val attachedCountry = xmlNode.getChild("country-code")?.value
        // Appends the country code, preferring the attached one over the personal one
        formFields[R.id.user_credit_card_country]?.let {
            // The value is appended only when the field already holds a non-empty value. For
            // example, "US" with country-code "CA" becomes "US;CA", and with country-code empty or
            // absent the personal-country-code is used instead.
            if (it.value?.isNotEmpty() == true) it.value += ";${attachedCountry?.takeIf { it.isNotEmpty() } ?: regCountry}"
        }

        return formFields
    }
}
