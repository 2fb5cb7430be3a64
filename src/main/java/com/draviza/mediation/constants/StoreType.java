/*
 * Store platforms; Google is the only one, with value 0 by ordinal.
 */
package com.draviza.mediation.constants;

public enum StoreType {
    Google;

    public int getValue() {
        return ordinal();
    }
}
