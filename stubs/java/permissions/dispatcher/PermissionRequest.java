// Stand-in for PermissionsDispatcher (permissions.dispatcher.PermissionRequest): a permission request the
// rationale dialog lets go on or stop.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
