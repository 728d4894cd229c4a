/*
 * Base for the theme classes; it keeps the application context rather than whichever context was
 * passed in.
 */
package com.vivo.frameworksupportLib.util.theme;

import android.content.Context;

public abstract class BaseTheme implements ThemeResources {
    public Context context;

    public BaseTheme(Context context) {
        this.context = context.getApplicationContext();
    }
}
