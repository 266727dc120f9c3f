/*
 * Lets app.permissions code name go.PermissionType as PermissionType; both names denote one type.
 */
package app.permissions

typealias PermissionType = go.PermissionType
