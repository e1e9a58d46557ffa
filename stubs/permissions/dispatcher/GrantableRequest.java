// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher): only the members this app calls.
package permissions.dispatcher;

/** A request that also remembers the call's arguments; grant runs the call once permitted. */
public interface GrantableRequest extends PermissionRequest {

    void grant();
}
