package com.ralsatec.utils;

import android.content.Context;

/**
 * Keeps the application's context for the classes that read it.
 */
public class ContextHelper {
    private static final ContextHelper instance = new ContextHelper();

    private volatile Context context;

    public static ContextHelper getInstance() {
        return instance;
    }

    private ContextHelper() {
    }

    public void attach(Context context) {
        this.context = context;
    }
}
