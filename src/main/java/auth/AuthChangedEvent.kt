package auth

import com.evsanor.pressreader.android.core.Service

/** Posted on the app's bus when the user signed in or out of account (the account's service). */
class AuthChangedEvent(val account: Service)
