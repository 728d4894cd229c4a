/*
 * The channels an adapter can report, each with a fixed int code returned by getValueInt.
 */
package com.ralsatec.global.third;

public enum ThirdChannel {
    VIVO(1),
    OPPO(2),
    OPPO_LOGIN(3);

    private final int value;

    ThirdChannel(int value) {
        this.value = value;
    }

    public int getValueInt() {
        return value;
    }
}
