/*
 * Bundles a permission request's code with the permission names and grant results passed in. Both
 * arrays are stored as given and returned as the same references, so a change made through a
 * getter is seen by every holder.
 */
package jp.zalnoria.roco.model.event;

public class PermissionEvent {
    private final int[] grantResults;
    private final String[] permissions;
    private final int requestCode;

    public PermissionEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public final int[] getGrantResults() {
        return this.grantResults;
    }

    public final String[] getPermissions() {
        return this.permissions;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
