/*
 * Thin static wrapper over ContextCompat.checkSelfPermission that hands callers the raw grant code
 * for one permission.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    // 0 (PERMISSION_GRANTED) when the app holds the permission
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
