package com.ralsatec;

import stubs.vivo.UnionPayStub;

/**
 * The application Robolectric creates for every test (its "Test" + manifest name convention): the
 * real SdkApplication, on a device that has no vivo plug-in app until a test installs its
 * stand-in. Without this, Robolectric would answer the plug-in's bind with a null binder and keep
 * the pull-up of its screen as started, which no device does.
 */
public class TestSdkApplication extends SdkApplication {

    @Override
    public void onCreate() {
        try {
            // The tracking server is up before the app reports its launch.
            UnionPayStub.trackingServer();
            super.onCreate();
            UnionPayStub.absent(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
