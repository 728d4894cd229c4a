package com.misaza.market;

/**
 * Switches of the market SDK. LOG turns on its own log and the debug log of the channels' SDKs
 * (read when a channel is initialised).
 */
public class MkSDKConfig {
    public static boolean LOG = false;

    private MkSDKConfig() {
    }
}
