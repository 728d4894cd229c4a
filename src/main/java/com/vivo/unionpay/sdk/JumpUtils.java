/*
 * Builds a view intent to the payment app from a jump URL plus screen-state parameters and starts
 * it for a result, returning whether the launch was made.
 */
package com.vivo.unionpay.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;
import com.vivo.unionpay.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {
    public static boolean jumpTo(Activity activity, String clientPkg, Map<String, String> map, String jumpUrl, int requestCode) {
        if (TextUtils.isEmpty(jumpUrl)) {
            UnionLogger.error("JumpUtils", "jumpTo, but jump uri is null!");
            return false;
        }
        // A map passed in by the caller is written to directly, so the added keys stay in it
        // afterwards and same-named caller keys are overwritten.
        if (map == null) {
            map = new HashMap<String, String>();
        }

        //添加横竖屏参数
        int orientation = activity.getResources().getConfiguration().orientation;
        // Stored as the raw Configuration value, e.g. 1 for portrait or 2 for landscape.
        map.put("orientation", String.valueOf(orientation));

        //添加是否全屏
        boolean fullScreen = DisplayUtils.isFullScreen(activity);
        map.put("fullscreen", String.valueOf(fullScreen));

        //添加客户端包名
        map.put("clientPkg", clientPkg);

        jumpUrl = UrlBuilder.appendParams(jumpUrl, map);

        UnionLogger.info("JumpUtils", "appended jumpUri = " + jumpUrl);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(jumpUrl));
            // Limiting the intent to the payment app's package makes a missing app raise
            // ActivityNotFoundException, which is reported as false.
            intent.setPackage("com.vivo.unionpay");
            activity.startActivityForResult(intent, requestCode);

            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
