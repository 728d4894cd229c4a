package com.torsato.channel.heroglobal;

import android.app.Application;

/**
 * The channel's Application base; the SDK's start-up lives in its subclass SdkApplication.
 */
public class ChannelApplication extends Application {
}
