/*
 * Runs one request round in up to two stages. request sends the ungranted runtime permissions to
 * the system dialog and marks WRITE_SETTINGS pending when the app cannot write settings.
 * onRequestPermissionsResult sorts the denials, then requestWriteSettings opens the settings
 * screen if it is pending, and onActivityResult checks the outcome. report empties the collected
 * lists and tells the listener. The activity must forward both result callbacks here, or the round
 * never reports.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permissionlisteners.PermissionListener;

/**
 * Requests the runtime permissions that are not granted yet, then WRITE_SETTINGS through the
 * system's settings screen, and reports the answers to the activity's PermissionListener.
 */
public class PermissionManager {

    /**
     * Two distinct codes let the result callbacks ignore results from the activity's other
     * requests.
     */
    private static final int REQUEST_PERMISSIONS = 4201;
    private static final int REQUEST_WRITE_SETTINGS = 4202;

    private final Activity activity;
    private final PermissionListener listener;
    private boolean showDialog = true;
    /**
     * Set by request and cleared just before the settings screen opens.
     */
    private boolean writeSettingsPending;
    /**
     * Both lists fill across the stages of a round and are cleared by report, so nothing carries
     * into the next round.
     */
    private final List<String> denied = new ArrayList<>();
    private final List<String> neverAskAgain = new ArrayList<>();

    private PermissionManager(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The intersection bound makes the activity serve as both host and listener.
     */
    public static <T extends Activity & PermissionListener> PermissionManager with(T activity) {
        return new PermissionManager(activity, activity);
    }

    /**
     * With the dialog on, permissions denied without "never ask again" are offered once more
     * before they are reported.
     */
    public PermissionManager setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * Takes one permission or an array of them.
     */
    public void request(Object permissions) {
        // Any argument that is neither a String nor a String[] throws ClassCastException. An empty
        // array goes straight to the write-settings stage.
        String[] asked = permissions instanceof String ? new String[]{(String) permissions} : (String[]) permissions;
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                // WRITE_SETTINGS never reaches requestPermissions; it is only flagged for the
                // settings-screen stage.
                writeSettingsPending = !Settings.System.canWrite(activity);
            } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With every runtime permission granted, no system dialog appears; e.g. all granted and
        // canWrite true leads straight to onFinished.
        if (missing.isEmpty()) {
            requestWriteSettings();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Granted entries are skipped, and both lists keep the order of the result arrays.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial the system stops asking for a rationale only when the user chose
                // not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    neverAskAgain.add(permissions[i]);
                }
            }
        }
        // Runs even when nothing was denied, so every round reaches the settings stage or report.
        requestWriteSettings();
    }

    public void onActivityResult(int requestCode) {
        if (requestCode != REQUEST_WRITE_SETTINGS) {
            return;
        }
        // The activity result itself is not read; canWrite is checked again, so leaving the screen
        // without turning the setting on counts as a denial.
        if (!Settings.System.canWrite(activity)) {
            denied.add(Manifest.permission.WRITE_SETTINGS);
        }
        report();
    }

    private void requestWriteSettings() {
        if (!writeSettingsPending) {
            report();
            return;
        }
        // Cleared before launching, so a repeated request does not open the screen twice.
        writeSettingsPending = false;
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
    }

    private void report() {
        // Copied and then cleared, so the dialog lambdas keep their own arrays and a re-request
        // starts from empty lists.
        final String[] deniedList = denied.toArray(new String[0]);
        String[] neverAskAgainList = neverAskAgain.toArray(new String[0]);
        denied.clear();
        neverAskAgain.clear();
        // Never-ask-again permissions are reported first and are never offered again, since the
        // system no longer shows its dialog for them.
        if (neverAskAgainList.length > 0) {
            listener.onNeverAskAgain(neverAskAgainList);
        }
        // OK re-requests only the denied permissions as a new round. Cancel reports each one as
        // onMaybeLater, then calls onFinished, and onPermissionsDenied is not called.
        if (deniedList.length > 0 && showDialog) {
            new AlertDialog.Builder(activity)
                    .setMessage(String.join("\n", deniedList))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(deniedList))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        for (String permission : deniedList) {
                            listener.onMaybeLater(permission);
                        }
                        listener.onFinished();
                    })
                    .show();
            // The listener hears nothing more until a dialog button is pressed.
            return;
        }
        if (deniedList.length > 0) {
            listener.onPermissionsDenied(deniedList);
        }
        listener.onFinished();
    }
}
