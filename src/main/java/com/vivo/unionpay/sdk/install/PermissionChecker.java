/*
 * Checks and requests the runtime permissions the installer flow uses. When some can no longer be
 * requested through the system prompt, it shows a dialog that sends the user to the app's settings
 * page. checkAndRequestPermissions is the entry point: on M and later it checks
 * REQUIRED_PERMISSIONS, and if any is missing it calls requestPermissions. That method splits the
 * missing permissions into those that may still be requested and those denied for good. A default
 * SharedPreferences flag marks whether a check has run before, because before the first request
 * the rationale call cannot tell these two apart. The denied dialog's display and its button taps
 * are reported through TrackUtils.
 */
package com.vivo.unionpay.sdk.install;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.sdk.VivoValues;
import com.vivo.unionpay.sdk.track.TrackUtils;
import com.vivo.unionpay.utils.UnionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class PermissionChecker {
    /**
     * The fixed set used by checkAndRequestPermissions; all three must be granted for it to return
     * true on M and later.
     */
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns 0 when all permissions are granted, 1 when some are missing,
     * and 2 when the "denied" dialog was shown instead of a request.
     */
    private static int requestPermissions(int requestCode, final Activity activity, String... permissions) {
        boolean granted = true;
        ArrayList<String> showRationales = new ArrayList<>();
        ArrayList<String> dontAskAgains = new ArrayList<>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to true, so on the very first check every missing permission is requested,
        // because shouldShowRequestPermissionRationale is also false for a permission that was
        // never asked.
        boolean firstCheck = sp.getBoolean("permission.settings.FIRST_CHECK_SDK_PERMISSION", true);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // Example: on a later check with contacts denied and "don't ask again" ticked, the
                // rationale is false and firstCheck is false, so contacts goes to dontAskAgains.
                if (firstCheck
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    showRationales.add(permission);
                } else {
                    dontAskAgains.add(permission);
                }
            }
        }
        // Cleared on every call and committed synchronously, so only the first call ever counts as
        // the first check.
        sp.edit().putBoolean("permission.settings.FIRST_CHECK_SDK_PERMISSION", false).commit();
        UnionLogger.info("PermissionChecker", "checkPermissions, shouldShowRationals.size = " + showRationales.size());

        // Requestable permissions take priority: if there are any, only they are requested and
        // permanent denials wait for a later check; the denied dialog appears only when nothing
        // can be requested.
        if (showRationales.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    showRationales.toArray(new String[showRationales.size()]),
                    requestCode);
        } else if (dontAskAgains.size() > 0) {
            showPermissionDeniedDialog(activity, dontAskAgains.toArray(new String[dontAskAgains.size()]));
            return 2;
        }
        return granted ? 0 : 1;
    }


    /**
     * Returns true below M without checking. On M and later it returns false whenever a permission
     * is missing, after starting a request or showing the denied dialog, so the caller must try
     * again later.
     */
    public static boolean checkAndRequestPermissions(Activity activity) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = hasAllPermissions(activity, REQUIRED_PERMISSIONS);
            if (!hasPermission) {
                requestPermissions(0, activity, REQUIRED_PERMISSIONS);
                return hasPermission;
            }
            return hasPermission;
        }
        return true;
    }


    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps each known permission to its group label and joins the labels with a full-width comma,
     * skipping unknown permissions. Because groups is a HashSet, the label order is not fixed. An
     * empty array finishes the activity and returns an empty string.
     */
    public static String describePermissions(Activity activity, String[] permissions) {
        if (permissions.length <= 0) {
            activity.finish();
            return "";
        }
        HashSet<String> groups = new HashSet<>();
        for (String permission : permissions) {
            if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                groups.add(Manifest.permission_group.CONTACTS);
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                groups.add(Manifest.permission_group.PHONE);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                groups.add(Manifest.permission_group.STORAGE);
            }
        }
        StringBuilder content = new StringBuilder();
        Iterator<String> it = groups.iterator();
        while (it.hasNext()) {
            content.append(getPermissionGroupLabel(it.next()) + "，");
        }
        String contentText = content.toString();
        // Removes the single trailing separator; with {READ_CONTACTS, READ_PHONE_STATE}, the text
        // ends in one separator after the second label, which is cut here.
        if (contentText.length() > 0 && contentText.endsWith("，")) {
            contentText = contentText.substring(0, contentText.length() - "，".length());
        }
        return contentText;
    }

    public static String getPermissionGroupLabel(String group) {
        if (Manifest.permission_group.CONTACTS.equals(group)) {
            return VivoValues.getString("vivo_permission_get_accounts");
        }
        if (Manifest.permission_group.PHONE.equals(group)) {
            return VivoValues.getString("vivo_permission_read_phone_state");
        }
        if (Manifest.permission_group.STORAGE.equals(group)) {
            return VivoValues.getString("vivo_permission_write_external_storage");
        }
        return "";
    }

    /**
     * An empty buttonName reports the dialog-shown event; any other name reports a button click,
     * with the trimmed name as a parameter.
     */
    private static void trackPermissionEvent(Activity activity, String buttonName) {
        String reportPath;
        HashMap<String, String> params = new HashMap<>();
        params.put("is_login", UnionManager.getInstance().isPartnerOpenidPresent() ? "1" : "0");
        params.put("package_name", activity.getPackageName());
        if (TextUtils.isEmpty(buttonName)) {
            reportPath = "046|002|01|036";
        } else {
            reportPath = "046|001|02|036";
            params.put("button_name", buttonName.trim());
        }
        TrackUtils.reportNormalWithParams(activity, reportPath, params);
    }

    public static void reportPermissionAction(Activity activity, String buttonName) {
        trackPermissionEvent(activity, buttonName);
    }

    private static void showPermissionDeniedDialog(final Activity activity, String[] dontAskAgains) {
        String contentText = describePermissions(activity, dontAskAgains);

        new AlertDialog.Builder(activity,  android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(VivoValues.getString("vivo_permission_deny_title"))
                .setMessage(String.format(VivoValues.getString("vivo_permission_deny_content"), contentText))
                .setPositiveButton(VivoValues.getString("vivo_permission_deny_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the permissions
                        // can be granted by hand.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        PermissionChecker.reportPermissionAction(activity, VivoValues.getString("vivo_permission_deny_ok"));
                    }
                }).setNegativeButton(VivoValues.getString("vivo_permission_deny_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling reports result code 2 through UnionManager.notifyPayResult.
                UnionManager.getInstance().notifyPayResult(2);
                PermissionChecker.reportPermissionAction(activity, VivoValues.getString("vivo_permission_deny_cancel"));
            }
        }).create().show();
        // Reports the dialog display right after show, through the empty-name branch of
        // trackPermissionEvent.
        trackPermissionEvent(activity, "");
    }
}
