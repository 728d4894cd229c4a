package com.evmerel.account.oauth.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Checks an authorize page before it is shown: the activity must have been started with the
 * "url" of the page to load.
 */
public class OauthPrecheck {

    public boolean check(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"));
    }
}
