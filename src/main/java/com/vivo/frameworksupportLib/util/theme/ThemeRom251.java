/*
 * The 2.5.1 theme; it overrides nothing, so it behaves exactly like ThemeRom30.
 */
package com.vivo.frameworksupportLib.util.theme;

import android.content.Context;

public class ThemeRom251 extends ThemeRom30 {
    public ThemeRom251(Context context) {
        super(context);
    }
}
