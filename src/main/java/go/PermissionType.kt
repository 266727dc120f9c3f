package go

/**
 * A runtime permission the publications hub may ask for: the location prompt, and on API 33 and up
 * the notification (push) permission.
 */
enum class PermissionType {
    LOCATION,
    PUSH
}
