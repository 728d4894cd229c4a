/*
 * Immutable result of GaidHelper: the id string and the limited flag, both fixed at construction.
 */
package com.vivo.unionpay.utils;

public class AdIdInfo {
    private final String gaid;
    private final boolean limited;

    public AdIdInfo(String gaid, boolean limited) {
        this.gaid = gaid;
        this.limited = limited;
    }

    public String getGaid() {
        return gaid;
    }

    public boolean isLimited() {
        return limited;
    }
}
