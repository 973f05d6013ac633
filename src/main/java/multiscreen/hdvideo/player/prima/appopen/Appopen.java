/*
 * Takes a video URI from the launch intent, resolves it to a file path in the static filePath and
 * starts AppopenService, then finishes. From API 23 it first works through a chain: storage and
 * phone-state runtime permissions, then the overlay permission. The chain runs through dialogs,
 * system settings screens, onRequestPermissionsResult and onActivityResult until either the
 * service starts or the activity finishes with a toast. SessionState.isEnabled is set once a
 * denial comes back with no rationale to show; after that, checkPermissions sends the user to the
 * app settings dialog instead of asking again. Static flags in FirstScreen_PrimaApp carry each
 * denial from onRequestPermissionsResult to checkPermissionResult, which clears them afterwards.
 */
package multiscreen.hdvideo.player.prima.appopen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import multiscreen.hdvideo.player.prima.R;
import multiscreen.hdvideo.player.prima.popupvideo.FirstScreen_PrimaApp;
import multiscreen.hdvideo.player.prima.service.AppopenService;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import unnamed.SessionState;

@SuppressLint("WrongConstant")
public class Appopen extends Activity {

    /**
     * Request codes tell the results apart: 21 for the runtime prompt, 101 for the overlay
     * settings screen and 202 for the app details screen.
     */
    private int permissionRequestCode = 21, overlayRequestCode = 101, settingsRequestCode = 202;
    AlertDialog.Builder dialogBuilder;
    /**
     * Static, so the resolved path stays set after this activity finishes.
     */
    public static String filePath;
    SessionState permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        permissionHelper = SessionState.getInstance();
        super.onCreate(savedInstanceState);

        // Below API 23 the runtime and overlay checks are skipped and the service starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            startPopupService();
        }
    }

    void checkPermissions() {
        // If either permission is missing, the missing-permission branch runs; only with both
        // granted does the chain move on to the overlay check.
        if (!hasReadPhoneStatePermission() || !hasWriteStoragePermission()) {
            // The runtime prompt would not show again, so the user is sent to the app settings
            // screen instead.
            if (permissionHelper.isEnabled()) {
                showSettingsDialog(this, "Allow Permission", getString(R.string.permission_dialog_message));
            } else {
                requestPermissions();
            }

        } else {
            checkOverlayPermission();
        }
    }

    void checkOverlayPermission() {
        // Does nothing below API 23; every caller reaches it only on API 23 or higher.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            if (Settings.canDrawOverlays(this)) {
                startPopupService();
            } else {
                showPermissionDialog(this, "Permission needed", getString(R.string.System_permission_dialog_message));
            }
        }
    }

    public void showPermissionDialog(Activity activity, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        // The positive button is the one labelled Cancel: it shows a toast and finishes. Setting
        // cancelable to false makes the user pick one of the two buttons.
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Toast.makeText(Appopen.this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
                Appopen.this.finish();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestOverlayPermission();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public void requestOverlayPermission() {
        // Returns early when the permission is already granted, so no settings screen opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) return;
        String packageName = getPackageName();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
        // The user's choice comes back to onActivityResult under overlayRequestCode.
        startActivityForResult(intent, overlayRequestCode);
    }

    /**
     * If the intent has no data, uri.getPath() throws. The catch then finishes the activity
     * without starting the service.
     */
    void startPopupService() {
        try {
            Intent intent = getIntent();

            Uri uri = intent.getData();
            // Tries the MediaStore path first and falls back to the URI's own path when the lookup
            // gives null.
            filePath = getRealPathFromUri(getApplicationContext(), uri);
            if (null == filePath)
                filePath = uri.getPath();

            // With no path the service is not started, but the activity still finishes.
            if (filePath != null)
                startService(new Intent(this, AppopenService.class));

            this.finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Reads the MediaStore DATA column for the URI. A null URI, a missing column or an empty
     * result throws inside the try, and the method returns null. The cursor is closed in finally
     * on every path.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String filePath = null;
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            // The return still runs the finally block, so the cursor is closed.
            return filePath;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    private boolean hasWriteStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasReadPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                // Back from the overlay screen: the service starts if the permission was granted;
                // otherwise a toast shows and the activity finishes.
                if (Settings.canDrawOverlays(this)) {
                    startPopupService();
                } else {
                    Toast.makeText(this, "Popup mode cannot be used without this Permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }

        // Back from app settings, the dialog shows again while either permission is still missing.
        // This repeats until both are granted or the user taps Cancel.
        if (requestCode == settingsRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasReadPhoneStatePermission() || !hasWriteStoragePermission()) {
                showSettingsDialog(this, "Allow Permission", getString(R.string.permission_dialog_message));
            } else {
                checkOverlayPermission();
            }
        }
    }

    private void requestPermissions() {
        // The order of this array sets the grantResults indices: 0 is storage and 1 is phone
        // state.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults means the request was interrupted, and it is treated as a
            // denial.
            if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // A denial with no rationale to show means the user chose not to be asked again.
                // That case gets the settings dialog and sets the SessionState flag; an ordinary
                // denial only sets the static flag.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showSettingsDialog(this, "Allow Permission", getString(R.string.permission_dialog_message));
                    permissionHelper.setEnabled(true);
                } else {
                    FirstScreen_PrimaApp.storageDenied = true;

                }
            }

            if ((grantResults.length <= 0) || (grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    // The flag is already true here only if the storage block just showed the
                    // dialog, so this keeps a second dialog from stacking on top.
                    if (!permissionHelper.isEnabled())
                        showSettingsDialog(this, "Allow Permission", getString(R.string.permission_dialog_message));
                    permissionHelper.setEnabled(true);
                } else {
                    FirstScreen_PrimaApp.phoneStateDenied = true;

                }
            }

            checkPermissionResult();
        }
    }

    /**
     * Checks denials in order: both, phone state, storage. Each of these shows a toast and
     * finishes. Example: storage denied with a rationale and phone state granted gives the storage
     * toast. If the SessionState flag is set, it does nothing, since a settings dialog is already
     * open; with no denials it goes on to the overlay check. The static flags are cleared on every
     * path.
     */
    Void checkPermissionResult() {
        Log.e("ToastShow", "ToastShow Write_storage_granted==" + FirstScreen_PrimaApp.storageDenied + " Read_State_granted==" + FirstScreen_PrimaApp.phoneStateDenied);

        if (FirstScreen_PrimaApp.storageDenied && FirstScreen_PrimaApp.phoneStateDenied) {
            Toast.makeText(this, "Video Popup needs Read Phone State and  Write Storage Permissions to work.", Toast.LENGTH_LONG).show();

            finish();
        } else if (FirstScreen_PrimaApp.phoneStateDenied) {
            Toast.makeText(this, "Video Popup needs Read Phone State Permission to work.", Toast.LENGTH_LONG).show();

            finish();
        } else if (FirstScreen_PrimaApp.storageDenied) {
            Toast.makeText(this, "Video Popup needs Write Storage Permission to work.", Toast.LENGTH_LONG).show();

            finish();
        } else if (permissionHelper.isEnabled()) {

        } else {

            checkOverlayPermission();
        }
        FirstScreen_PrimaApp.storageDenied = false;
        FirstScreen_PrimaApp.phoneStateDenied = false;
        return null;

    }

    /**
     * Keeps the builder in a field. Open Settings comes back under settingsRequestCode, and Cancel
     * finishes the activity. Any exception from show is caught, and then no dialog appears.
     */
    public void showSettingsDialog(Activity activity, String title, CharSequence message) {

        dialogBuilder = new AlertDialog.Builder(activity);

        if (title != null) dialogBuilder.setTitle(title);

        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        dialogBuilder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, settingsRequestCode);

            }
        });
        dialogBuilder.setCancelable(false);
        try {
            dialogBuilder.show();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
}
