/*
 * Picks one ThemeResources implementation and caches it in a static field guarded by lock, so
 * every caller shares the first instance created. A negative RomVersion result, meaning no version
 * was found, falls back to ThemeRom25. A version of 3.0 or above gets ThemeRom30, and exactly 2.51
 * gets ThemeRom251. Any other version is decided by which dialog style the platform resources
 * contain.
 */
package com.vivo.frameworksupportLib.util.theme;

import android.content.Context;

import com.vivo.frameworksupportLib.SupportLibLog;
import com.vivo.frameworksupportLib.util.RomVersion;

public class ResourceResolver {
    private static ThemeResources instance;

    /**
     * A zero-length array used only as the monitor object.
     */
    private static byte[] lock = new byte[0];

    public static ThemeResources resolve(Context context) {

        synchronized (lock) {
            // Only the first call's context is used; once instance is set, later contexts are
            // ignored.
            if (instance == null) {

                float systemVersion = RomVersion.getRomVersion();
                SupportLibLog.logInfo("VivoThemeUtil", "system version = " + systemVersion);


                if (systemVersion < 0) {
                    SupportLibLog.logWarn("VivoThemeUtil", "no vivo phone!!!!!");
                    instance = new ThemeRom25(context);
                } else if (RomVersion.isRom30Above()) {
                    SupportLibLog.logInfo("VivoThemeUtil", "new ThemeUtilForRom30Above()");
                    instance = new ThemeRom30(context);
                } else if (RomVersion.isRom251()) {
                    SupportLibLog.logInfo("VivoThemeUtil", "ROM2.5.1, new ThemeUtilForRom251()");
                    instance = new ThemeRom251(context);
                } else {
                    // a 2.5 ROM that only ships the Vigour dialog theme is treated as 2.5.1
                    String msgString;
                    // getIdentifier returns 0 for a missing resource, so rom25 <= 0 means the
                    // older dialog style is absent.
                    int rom25 = context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
                    int rom251 = context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
                    if (rom25 <= 0 && rom251 > 0) {
                        // Recording 2.51 makes later isRom251 calls agree with this choice.
                        RomVersion.setRomVersion(2.51f);
                        instance = new ThemeRom251(context);
                        msgString = "2.5 resource not found, new ThemeUtilForRom251()";
                    } else {
                        instance = new ThemeRom25(context);
                        msgString = "new ThemeUtilForRom25()";
                    }
                    SupportLibLog.logInfo("VivoThemeUtil", msgString);
                }
            }
            return instance;
        }

    }


}
