/*
 * Placement names; Default is the only one, with value 0 from its ordinal.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default;

    public int getValue() {
        return ordinal();
    }
}
