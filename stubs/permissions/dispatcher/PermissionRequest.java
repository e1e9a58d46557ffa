// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): only the members this app calls.
package permissions.dispatcher;

/** Handed to a rationale: proceed asks the system for the permission, cancel gives up. */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
