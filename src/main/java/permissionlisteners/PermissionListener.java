/*
 * Callbacks PermissionManager makes when a request round ends: onNeverAskAgain, then
 * onPermissionsDenied or onMaybeLater, then onFinished.
 */
package permissionlisteners;

/**
 * Receives the outcome of a PermissionManager request.
 */
public interface PermissionListener {

    void onPermissionMessage(String message);

    void onRequestMessage(String message);

    void onNeverAskAgain(String[] neverAskAgainList);

    void onPermissionsDenied(String[] deniedList);

    void onMaybeLater(String maybeLaterPermission);

    void onFinished();
}
