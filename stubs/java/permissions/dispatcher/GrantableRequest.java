// Stand-in for PermissionsDispatcher (permissions.dispatcher.GrantableRequest): a request that, once
// granted, runs the pending call with its arguments.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
