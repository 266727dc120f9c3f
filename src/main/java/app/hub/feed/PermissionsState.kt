/*
 * Permission states for the hub, each a OneShotFlag; LoadedState exposes its permissions as a
 * read-only Set.
 */
package app.hub.feed

import go.PermissionType
import app.dialogs.OneShotFlag

sealed class PermissionsState : OneShotFlag() {
    class EmptyState : PermissionsState()
    class DeniedState : PermissionsState()
    class LoadedState(permissions: LinkedHashSet<PermissionType>) : PermissionsState() {
        val permissions: Set<PermissionType> = permissions
    }
}
