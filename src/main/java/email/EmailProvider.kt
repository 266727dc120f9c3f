package email

import com.hola.ipad.stdviewer.R
import social.SocialProvider

/** Sign-in with the account's email and password: choosing it opens the sign-in form. */
class EmailProvider : SocialProvider("email") {
    override fun title(): String = "Email"

    override fun iconRes(): Int = R.drawable.email_optin
}
