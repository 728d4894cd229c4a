package com.vivo.unionpay.sdk.callback;

/**
 * Tells the plug-in the game activity's state: created 1, resumed 2, paused 3, destroyed 4.
 */
public class LifecycleCommand extends BaseCommand {

    public LifecycleCommand() {
        super(4);
    }

    public void setState(String state) {
        putParam("state", state);
    }
}
