package com.zentetec.community.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zentetec.traham.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class PermissionLabels {

    /**
     * Maps a permission to its group's label. An unknown permission or group turns
     * NameNotFoundException into an unchecked RuntimeException.
     */
    private static String getPermissionGroupLabel(Context context, String permission) {
        try {
            final PackageManager pm = context.getPackageManager();
            PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(permission, 0);
            PermissionGroupInfo permissionGroupInfo = pm.getPermissionGroupInfo(permissionInfo.group, 0);
            return permissionGroupInfo.loadLabel(pm).toString();
        } catch (NameNotFoundException nnfe) {
            throw new RuntimeException(nnfe);
        }
    }

    /**
     * Builds the rationale message naming the permission groups of the given permissions.
     *
     * @param context Context
     * @param permissionList List of permissions
     * @return Rationale message listing the permission group labels
     */
    public static String getText(Context context, ArrayList<String> permissionList) {
        // Remove repeating labels using a set
        Set<String> permissionLabels = new HashSet<>();

        // Two permissions in the same group give the same label, which the set keeps once.
        for (String permission : permissionList) {
            permissionLabels.add(getPermissionGroupLabel(context, permission));
        }

        // Build the message
        final Resources res = context.getResources();
        // The count of distinct groups picks the plural form. HashSet order means the label order
        // is not fixed.
        return res.getQuantityString(
                R.plurals.permission_rationale,
                permissionLabels.size(),
                TextUtils.join(", ", permissionLabels.toArray(new String[0])));
    }
}
