/*
 * Checks and requests the three runtime permissions the app needs: camera, external storage
 * writing and fine location. Only the ones not yet granted are requested, with request code 0, and
 * the outcome arrives later in the permission result, which allGranted evaluates.
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {
    /**
     * It counts granted entries instead of matching names, so it returns true only when exactly
     * three are granted. An empty result array, as for an interrupted request, counts 0 and gives
     * false.
     */
    public static boolean allGranted(String[] permissions, int[] grantResults) {
        int len = permissions.length;
        int granted = 0;
        for (int i = 0; i < len; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted++;
            }
        }
        if (granted == getRequiredPermissions().size()) {
            return true;
        }
        return false;
    }

    public static boolean hasRequiredPermissions(Activity context) {
        return hasPermissions(context, (String[]) getRequiredPermissions().toArray(new String[0]));
    }


    /**
     * A false return means a request was just started, so the caller should wait for the result
     * callback.
     */
    public static boolean requestMissingPermissions(Activity context) {
        final int cameraPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        final int locationPermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        final int storagePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storagePermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (locationPermissionResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds a fresh list on each call, and its size of three is what allGranted compares against.
     */
    private static ArrayList getRequiredPermissions() {
        ArrayList permissions = new ArrayList();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return permissions;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the check is skipped; a null context
        // or array also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

}
