package registration

/**
 * One field of the registration form: key names the account-info element its value comes from,
 * value is what the form shows (null until a parser fills it).
 */
class RegistrationField(val key: String) {
    var value: String? = null
}
