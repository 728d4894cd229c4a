package com.vivo.unionpay.sdk.callback;

/**
 * Sent once the client is bound, so the plug-in sets up its side for this client.
 */
public class InitCommand extends BaseCommand {

    public InitCommand() {
        super(1);
    }
}
