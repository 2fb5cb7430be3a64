/*
 * Ad formats; NATIVE is the only one, and its value is ordinal 0.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    NATIVE;

    public int getValue() {
        return ordinal();
    }
}
