package com.evmerel.account.oauth.util;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the OAuth pages need no R class of their own.
 */
public class ResourceHelper {
    private Context mContext;

    public ResourceHelper(Context context) {
        mContext = context;
    }

    private int getIdentifier(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }
}
