package com.misaza.market.third;

/**
 * The market channels a BaseThird can stand for.
 */
public enum ThirdChannel {
    APPSFLYER
}
