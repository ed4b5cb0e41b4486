/*
 * Callback that receives a permission array and an integer result array.
 */
package app.permission2;

public interface PermissionCallback {
    void onPermissionsResult(String[] permissions, int[] results);
}
