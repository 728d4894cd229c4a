/*
 * Works out the device ROM version as a float from the ro.vivo.os.version and
 * ro.vivo.os.build.display.id system properties, read by reflection on
 * android.os.SystemProperties, and caches it in a static field. setRomVersion can overwrite that
 * cache, and the isRom helpers compare against getRomVersion. A result of -1 means no usable
 * version was found.
 */
package com.vivo.frameworksupportLib.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomVersion {
    /**
     * -1 means not yet known; getRomVersion returns any value above 0 as is, without reading
     * properties.
     */
    private static float romVersion = -1;

    private static String getSystemProperty(String key, String defaultValue) {
        String result = "";
        Class systemProperties = null;
        try {
            systemProperties = Class.forName("android.os.SystemProperties");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without that class, the empty result makes getRomVersion treat the property as absent.
        if (systemProperties == null) return result;

        try {
            Method method = systemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});
            // SystemProperties.get is static, hence the null receiver; the default is returned
            // when the key is unset.
            result = (String) method.invoke(null, key, defaultValue);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setRomVersion(float needRomVersion) {
        romVersion = needRomVersion;
    }

    public static boolean isRom30Above() {
        return getRomVersion() >= 3.0f;
    }

    public static boolean isRom251() {
        return getRomVersion() == 2.51f;
    }



    public static float getRomVersion() {
        // A value of 0 or below is not treated as cached, so the properties are read again on that
        // call.
        if (romVersion > 0) {
            return romVersion;
        } else {
            String osVersion = getSystemProperty("ro.vivo.os.version", null);
            String displayId = getSystemProperty("ro.vivo.os.build.display.id", null);
            if (!(TextUtils.isEmpty(osVersion))) {
                // ROM 2.5.1 reports "2.5" as its version, only the display id tells it apart
                if ("2.5".equals(osVersion) && !TextUtils.isEmpty(displayId) && displayId.endsWith("2.5.1"))
                    return  2.51f;
                try {
                    // "3.0" parses to 3.0 and is cached; an unparseable string leaves romVersion
                    // unchanged.
                    romVersion = Float.parseFloat(osVersion);
                } catch (Exception e) {
                }
                return romVersion;
            }
        }
        return romVersion;
    }

}
