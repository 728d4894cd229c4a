/*
 * Shows a modal dialog that offers to install a bundled plugin APK. On confirmation it copies the
 * first .apk found under the "vivounionsdk" assets folder into a private directory and hands it to
 * the system package installer. The confirm button calls copyAssets, which checks permissions and
 * then runs the asset listing and copy on a background thread. Each outcome is posted back to the
 * UI thread: success leads to installApk, and each failure inside the copy thread dismisses
 * installDialog and shows a toast. installApk registers a resume listener with UnionManager, which
 * reports through setFlags whether the plugin package now has a positive version code.
 * installDialog, copyThread and extraApkPath are shared between the UI thread and the copy thread.
 */
package com.vivo.unionpay.sdk.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.sdk.VivoValues;
import com.vivo.unionpay.sdk.track.TrackUtils;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;
import com.vivo.unionpay.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkInstaller {
    public Activity activity;
    /**
     * Created by showInstallDialog and null until then; each dismiss in this class goes through
     * this field, including those posted from the copy thread.
     */
    public AlertDialog installDialog = null;
    /**
     * Private directory under the app's internal files dir that receives the copied APK;
     * copyAssets deletes it whole before each copy, so nothing else should be kept there.
     */
    private String apkDirPath;
    /**
     * Path of the last successful copy, written on the copy thread and read on the UI thread by
     * the posted installApk call.
     */
    private String extraApkPath;
    /**
     * Chooses which message string showInstallDialog shows; set only by showSpecifiedVersionDialog
     * and kept for any later showInstallDialog call.
     */
    private boolean specifiedVersion = false;
    /**
     * Last copy worker; copyAssets checks isAlive on it so that only one copy runs at a time.
     */
    private Thread copyThread;

    /**
     * Only builds the path of a hidden subfolder of the activity's files directory; nothing is
     * created on disk here.
     */
    public ApkInstaller(Activity activity) {
        this.activity = activity;
        apkDirPath =
                activity.getFilesDir().getAbsolutePath()
                        + File.separator
                        + ".vivounionapk";
    }

    /**
     * Runs on the UI thread: closes the dialog, launches the system installer for the file at
     * apkPath, then registers a resume listener that reports whether the install took effect.
     */
    private void installApk(final String apkPath) {
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
        }
        try {
            final File apkFile = new File(apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            UnionLogger.info("ApkInstallCheck", "installApk, apkPath = " + apkPath);
            Uri uri;
            // SDK_INT > M selects the same releases as >= N below, so this call only happens where
            // the FileProvider branch is taken.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                DisplayUtils.setFileUriCompat(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri =
                        FileProvider.getUriForFile(
                                activity,
                                activity.getPackageName() + ".VivoUnionFileProvider",
                                apkFile);
            } else {
                // Before N the installer opens the app's file by its path: others may read it, not write it.
                apkFile.setReadable(true, false);
                // The directory also needs execute (search) permission for others, or the
                // installer could not reach the file inside it.
                apkFile.getParentFile().setExecutable(true, false);
                uri = Uri.parse("file://" + apkPath);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Request code 0; this class reads no result for it, and the outcome comes from the
            // resume listener registered below.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            UnionLogger.error("ApkInstallCheck", "install apk error", e);
            // A launch failure reports the same setFlags(false, true) as the dialog's other
            // failure paths; the resume listener below is still registered afterwards.
            UnionManager.getInstance().setFlags(false, true);
            ToastUtils.show(activity, VivoValues.getString("vivo_service_plugin_install_error"));
        }
        // When the host activity comes back from the installer, check whether the plugin is now installed.
        UnionManager.getInstance()
                .setResumeListener(
                        new UnionManager.ActivityResumeListener() {
                            @Override
                            public void onResumed(Activity resumedActivity) {
                                // Compares class names rather than instances, so any resumed
                                // activity of the host's class triggers the check and activities
                                // of other classes are ignored.
                                if (resumedActivity.getClass()
                                        .getCanonicalName()
                                        .equals(activity.getClass().getCanonicalName())) {

                                    // A version code above zero means the plugin package is
                                    // present; the flag pair is (true, true) in that case and
                                    // (false, true) otherwise.
                                    if (DisplayUtils.getVersionCode(activity, "com.vivo.unionpay")
                                            > 0) {
                                        UnionManager.getInstance().setFlags(true, true);
                                    } else {
                                        UnionManager.getInstance().setFlags(false, true);
                                    }
                                    // Cleared after the first matching resume, so the check runs
                                    // once per install attempt.
                                    UnionManager.getInstance().clearResumeListener();
                                }
                            }
                        });
    }

    /**
     * Called from the confirm button. If a permission is missing it only starts the request and
     * returns, leaving the dialog open, so the user has to tap confirm again once access is
     * granted.
     */
    private void copyAssets() {
        if (!PermissionChecker.checkAndRequestPermissions(activity)) {
            UnionLogger.info("ApkInstallCheck", "copyAssets, has not permission");
            return;
        }
        // A second tap while the copy runs would delete and write the same file again.
        if (copyThread != null && copyThread.isAlive()) {
            return;
        }
        // Asset listing and file copy run off the UI thread; every UI change, including
        // installApk, is posted back with runOnUiThread.
        copyThread = new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                String[] fileNames = null;
                                String unionApkFileName = null;
                                try {
                                    // An IOException leaves fileNames null, which falls into the
                                    // error branch below.
                                    fileNames = activity.getAssets().list("vivounionsdk");
                                } catch (IOException ignored) {
                                }

                                // An empty or unreadable folder ends the attempt with "102"
                                // appended to the error text, distinct from the "101" used when
                                // files exist but none is an APK.
                                if (fileNames == null || fileNames.length <= 0) {
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    UnionManager.getInstance()
                                                            .setFlags(false, true);
                                                    installDialog.dismiss();
                                                    ToastUtils.show(
                                                            activity,
                                                            VivoValues.getString(
                                                                            "vivo_service_plugin_install_error")
                                                                    + "102");
                                                }
                                            });
                                    return;
                                }

                                // Only the first name ending in .apk is used; for example, with
                                // assets {"readme.txt", "a.apk", "b.apk"} the copy takes "a.apk".
                                for (String fileName : fileNames) {
                                    if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".apk")) {
                                        unionApkFileName = fileName;
                                        break;
                                    }
                                }
                                UnionLogger.info(
                                        "ApkInstallCheck",
                                        "copyAssets, apkFileName = " + unionApkFileName);
                                if (TextUtils.isEmpty(unionApkFileName)) {
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    UnionManager.getInstance()
                                                            .setFlags(false, true);
                                                    installDialog.dismiss();
                                                    ToastUtils.show(
                                                            activity,
                                                            VivoValues.getString(
                                                                            "vivo_service_plugin_install_error")
                                                                    + "101");
                                                }
                                            });
                                } else {
                                    File apkFileDir = new File(apkDirPath);
                                    // Wipes the whole copy directory first, so an APK from an
                                    // earlier attempt, possibly with a different name, is not left
                                    // behind.
                                    deleteFile(apkFileDir);
                                    File apkFile =
                                            new File(
                                                    apkDirPath
                                                            + File.separator
                                                            + unionApkFileName);
                                    boolean isCopyCompleted =
                                            copyAssetToFile(unionApkFileName, apkFile);
                                    UnionLogger.debug(
                                            "ApkInstallCheck",
                                            "doInBackground, copyUnionApk = " + isCopyCompleted);

                                    if (isCopyCompleted) {
                                        // Built from the same pieces as apkFile, so it names the
                                        // file that was just written.
                                        extraApkPath =
                                                apkDirPath
                                                        + File.separator
                                                        + unionApkFileName;
                                        UnionLogger.debug(
                                                "ApkInstallCheck",
                                                "doInBackground, mExtraApkPath = "
                                                        + extraApkPath);
                                        activity.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        installApk(extraApkPath);
                                                    }
                                                });
                                    } else {
                                        // A failed copy is reported with the storage-permission
                                        // toast rather than the generic install error.
                                        activity.runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UnionManager.getInstance()
                                                                .setFlags(false, true);
                                                        installDialog.dismiss();
                                                        ToastUtils.show(
                                                                activity,
                                                                VivoValues.getString(
                                                                        "vivo_permission_access_storage_toast"));
                                                    }
                                                });
                                    }
                                }
                            }
                        });
        copyThread.start();
    }

    /**
     * Copies one asset from the "vivounionsdk" folder to destinationFile and returns true only if
     * the loop finished and both streams closed without an exception. It deletes and recreates the
     * parent directory first, so anything else in that directory is lost.
     */
    private boolean copyAssetToFile(String assetFileName, File destinationFile) {
        File destinationFileDir = destinationFile.getParentFile();
        if (destinationFileDir != null) {
            deleteFile(destinationFileDir);
            if (!destinationFileDir.exists()) {
                destinationFileDir.mkdirs();
            }
        }
        if (!destinationFile.exists()) {
            try {
                destinationFile.createNewFile();
            } catch (IOException e) {
                UnionLogger.error("ApkInstallCheck", "copyFileFromAssets exception: ", e);
            }
        }

        // Failures of createNewFile are only logged; this exists check decides, returning false
        // before the asset is opened.
        if (!destinationFile.exists()) {
            UnionLogger.warn(
                    "ApkInstallCheck",
                    "copyFileFromAssets, destFile can not be created, path = "
                            + destinationFile.getAbsolutePath());
            return false;
        }
        boolean isCopyCompleted = false;

        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        InputStream assetStream = null;
        try {
            assetStream = activity.getAssets().open("vivounionsdk" + File.separator + assetFileName);
            inputStream = new BufferedInputStream(assetStream);
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int len = 0;
            byte[] bytes = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; for example, a 20000-byte
            // asset is written as 8192, 8192 and 3616 bytes if each read fills as much as it can.
            while ((len = inputStream.read(bytes, 0, 8192)) > 0) {
                outputStream.write(bytes, 0, len);
            }
            // Flush and close happen inside the try, so an error while closing still leaves
            // isCopyCompleted false; exceptions from the repeated closes in finally are ignored.
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            isCopyCompleted = true;

        } catch (Exception e) {
            UnionLogger.info("ApkInstallCheck", "copyFileFromAssets exception: ", e);
        } finally {
            if(outputStream!=null){
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if(assetStream!=null){
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return isCopyCompleted;
    }

    /**
     * Delegates to deleteRecursive; both callers in this class pass a directory.
     */
    private static void deleteFile(File apkFileDir) {
        deleteRecursive(apkFileDir);
    }

    /**
     * Depth-first delete: children go first because File.delete fails on a non-empty directory. A
     * null or non-existent path does nothing, and individual delete failures are ignored, so part
     * of the tree may remain.
     */
    private static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Builds the dialog content in code: title, message, tips and a row with cancel then confirm,
     * inside a 280 x 239 dp white panel with 8 dp rounded corners. The dialog is shown before
     * setContentView so that the custom layout replaces the content installed when the dialog was
     * created. The permission check runs last, after the dialog is up.
     */
    public void showInstallDialog() {
        TrackUtils.reportNormal(activity, "010|001|02|036");
        installDialog =
                new AlertDialog.Builder(
                                activity,
                                android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .create();
        // Consume the back key so the dialog cannot be dismissed with it.
        installDialog.setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The down and up events of a single press both have repeat count 0, so
                        // both are consumed; only auto-repeat events from a held key fall through.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
        installDialog.show();
        // Taps outside do not close it either, so the two buttons are the only way to leave the
        // dialog.
        installDialog.setCanceledOnTouchOutside(false);

        LinearLayout rootLinearLayout = new LinearLayout(activity);
        rootLinearLayout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(activity, 280.0f),
                        DisplayUtils.dp2px(activity, 239.0f)));
        rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable rootLinearLayoutBg = new GradientDrawable();
        rootLinearLayoutBg.setShape(GradientDrawable.RECTANGLE);
        rootLinearLayoutBg.setColor(Color.WHITE);
        rootLinearLayoutBg.setCornerRadius(DisplayUtils.dp2px(activity, 8.0f));
        rootLinearLayout.setBackground(rootLinearLayoutBg);
        // The window gets the same rounded drawable so that the theme's square background does not
        // show around the panel's corners.
        if (installDialog.getWindow() != null) {
            installDialog.getWindow().setBackgroundDrawable(rootLinearLayoutBg);
        }

        LinearLayout bottomButtonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams bottomButtonLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(activity, 36.0f));
        // The button row sits 24 dp from each side, 32 dp below the tips and 20 dp above the
        // bottom; two 112 dp buttons plus the 8 dp gap take 232 dp, which is exactly 280 minus the
        // two 24 dp margins.
        bottomButtonLayoutParams.setMargins(
                DisplayUtils.dp2px(activity, 24.0f),
                DisplayUtils.dp2px(activity, 32.0f),
                DisplayUtils.dp2px(activity, 24.0f),
                DisplayUtils.dp2px(activity, 20.0f));
        bottomButtonLayoutParams.gravity = Gravity.CENTER;
        bottomButtonLayout.setLayoutParams(bottomButtonLayoutParams);
        bottomButtonLayout.setGravity(Gravity.CENTER);
        bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView installConfirmTextView = new TextView(activity);
        installConfirmTextView.setText(VivoValues.getString("vivo_service_plugin_install_sure"));
        installConfirmTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        LinearLayout.LayoutParams installConfirmTextViewParems =
                new LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(activity, 112.0f),
                        DisplayUtils.dp2px(activity, 36.0f));
        installConfirmTextViewParems.setMargins(DisplayUtils.dp2px(activity, 8.0f), 0, 0, 0);
        bottomButtonLayoutParams.gravity = Gravity.CENTER;
        installConfirmTextView.setLayoutParams(installConfirmTextViewParems);
        installConfirmTextView.setGravity(Gravity.CENTER);
        installConfirmTextView.setTextColor(Color.parseColor("#ffffff"));
        installConfirmTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        installConfirmTextView.getPaint().setFakeBoldText(true);

        GradientDrawable bgNormal = new GradientDrawable();
        bgNormal.setShape(GradientDrawable.RECTANGLE);
        bgNormal.setColor(Color.parseColor("#5c81ff"));
        bgNormal.setCornerRadius(DisplayUtils.dp2px(activity, 8.0f));
        GradientDrawable bgPress = new GradientDrawable();
        bgPress.setShape(GradientDrawable.RECTANGLE);
        // The pressed colour is the normal blue with alpha 0x4d, about 30 percent opacity.
        bgPress.setColor(Color.parseColor("#4d5c81ff"));
        bgPress.setCornerRadius(DisplayUtils.dp2px(activity, 8.0f));
        installConfirmTextView.setBackground(DisplayUtils.createPressedSelector(activity, bgNormal, bgPress));
        installConfirmTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the copy before the click is reported; a repeat tap while a copy
                        // is running is ignored inside copyAssets.
                        copyAssets();
                        TrackUtils.reportClick(activity, "010|002|02|036", true);
                    }
                });

        TextView installCancelTextView = new TextView(activity);
        installCancelTextView.setText(VivoValues.getString("vivo_service_plugin_install_cancle"));
        installCancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        LinearLayout.LayoutParams installCancelTextViewParems =
                new LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(activity, 112.0f),
                        DisplayUtils.dp2px(activity, 36.0f));
        installCancelTextViewParems.gravity = Gravity.CENTER;
        installCancelTextView.setLayoutParams(installCancelTextViewParems);
        installCancelTextView.setGravity(Gravity.CENTER);
        installCancelTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        installCancelTextView.getPaint().setFakeBoldText(true);
        installCancelTextView.setTextColor(
                DisplayUtils.createColorStateList(
                        activity,
                        Color.parseColor("#456fff"),
                        Color.parseColor("#4d456fff")));
        installCancelTextView.setBackgroundColor(Color.WHITE);
        installCancelTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reports the same setFlags(false, true) as a failed install, then
                        // closes the dialog.
                        UnionManager.getInstance().setFlags(false, true);
                        installDialog.dismiss();
                        TrackUtils.reportClick(activity, "010|002|02|036", false);
                    }
                });

        // Cancel is placed left of confirm.
        bottomButtonLayout.addView(installCancelTextView, 0);
        bottomButtonLayout.addView(installConfirmTextView, 1);

        TextView installDialogTitle = new TextView(activity);
        LinearLayout.LayoutParams installDialogTitleParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(activity, 24.0f));
        installDialogTitleParams.setMargins(
                DisplayUtils.dp2px(activity, 24.0f),
                DisplayUtils.dp2px(activity, 19.0f),
                0,
                0);
        installDialogTitle.setTextColor(Color.BLACK);
        installDialogTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        installDialogTitle.getPaint().setFakeBoldText(true);
        installDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        installDialogTitle.setText(VivoValues.getString("vivo_service_plugin_install_title"));
        installDialogTitle.setLayoutParams(installDialogTitleParams);
        installDialogTitle.setGravity(Gravity.LEFT);

        TextView installDialogMessage = new TextView(activity);
        LinearLayout.LayoutParams installDialogMessageParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        installDialogMessageParams.setMargins(
                DisplayUtils.dp2px(activity, 24.0f),
                DisplayUtils.dp2px(activity, 16.0f),
                DisplayUtils.dp2px(activity, 24.0f),
                0);
        installDialogMessage.setTextColor(Color.parseColor("#66000000"));
        installDialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // specifiedVersion is set by showSpecifiedVersionDialog before it calls this method.
        installDialogMessage.setText(
                VivoValues.getString(
                        specifiedVersion
                                ? "vivo_service_plugin_specified_version_install_message"
                                : "vivo_service_plugin_install_message"));
        installDialogMessage.setLayoutParams(installDialogMessageParams);
        installDialogMessage.setGravity(Gravity.LEFT);

        TextView installDialogTips = new TextView(activity);
        LinearLayout.LayoutParams installDialogTipsParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        installDialogTipsParams.setMargins(
                DisplayUtils.dp2px(activity, 24.0f),
                DisplayUtils.dp2px(activity, 12.0f),
                DisplayUtils.dp2px(activity, 24.0f),
                0);
        installDialogTips.setTextColor(Color.BLACK);
        installDialogTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        installDialogTips.setText(VivoValues.getString("vivo_service_plugin_install_tips"));
        installDialogTips.setLayoutParams(installDialogTipsParams);
        installDialogTips.setGravity(Gravity.LEFT);

        rootLinearLayout.addView(installDialogTitle, 0);
        rootLinearLayout.addView(installDialogMessage, 1);
        rootLinearLayout.addView(installDialogTips, 2);
        rootLinearLayout.addView(bottomButtonLayout, 3);
        installDialog.setContentView(rootLinearLayout);

        // Asks as soon as the dialog opens so that access can be granted before confirm is tapped;
        // the result is only logged here.
        if (!PermissionChecker.checkAndRequestPermissions(activity)) {
            UnionLogger.warn("ApkInstallCheck", "permission null");
        }
    }

    /**
     * Stores the flag before building the dialog, because showInstallDialog reads it when choosing
     * the message text.
     */
    public void showSpecifiedVersionDialog(boolean specifiedVersion) {
        this.specifiedVersion = specifiedVersion;
        showInstallDialog();
    }


}
