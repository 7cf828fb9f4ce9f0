/*
 * Checks Android runtime permissions, treating any device below API 23 (Marshmallow) as already
 * holding every permission. verifyPermissions reads the result array of a finished permission
 * request, while the two hasSelfPermission overloads query what the activity currently holds.
 */
package com.jaltevik.utilities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class PermissionUtil {

    /**
     * An empty array, as an interrupted or cancelled request delivers, counts as not granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        // verify that every permission in the result was granted
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermission(Activity activity, String[] permissions) {
        if (!isMNC()) {
            return true;
        }

        // Every listed permission must be granted. An empty array returns true here, unlike
        // verifyPermissions, which treats an empty array as a refusal.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    public static boolean hasSelfPermission(Activity activity, String permission) {
        if (!isMNC()) {
            return true;
        }
        return (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isMNC() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
