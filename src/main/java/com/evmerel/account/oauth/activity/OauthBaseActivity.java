package com.evmerel.account.oauth.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.utils.DeviceInfo;

import java.lang.reflect.Method;

public class OauthBaseActivity extends Activity {
    /**
     * Layout will be full screen, and contents in layout may be overlapped by status bar. If it's necessary
     * to avoid status bar, call {@link #setStatusBarViewLayout(View)} method after layout is setup.
     * @param activity Auth activity
     */
    @SuppressLint("NewApi")
	public static void setStatusBarFullScreen(Activity activity) {
    	StatusBarHelper.enableFullScreen(activity);
    }

    /**
     * This method is used to set the statusbarview.
     * @param statusBar view which is used to simulate the status bar.
     */
    public static void setStatusBarViewLayout(View statusBar) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            statusBar.setVisibility(View.VISIBLE);
            int statusBarHeight = DeviceInfo.getDeviceStatusBarHeight();
            if (layoutParams.height > 0) {
                layoutParams.height += statusBarHeight;
            } else {
                layoutParams.height = statusBarHeight;
            }
            statusBar.setPadding(statusBar.getPaddingStart(), statusBarHeight + statusBar.getPaddingTop(),
                    statusBar.getPaddingEnd(), statusBar.getPaddingBottom());
        }
    }

    /**
     * This method is used to set the status bar color
     * @param color color of status bar
     */
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Context context, int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                //允许绘制系统栏背景
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //浅色状态栏，深色字体
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                Method methodBarColor = Window.class.getDeclaredMethod("setStatusBarColor", new Class[]{int.class});
                methodBarColor.setAccessible(true);
                methodBarColor.invoke(((Activity) context).getWindow(), new Object[]{color});
            } catch (Exception ex) {
            }
        }
    }

}
