/*
 * Names the mediated ad networks; CONSOLIADSNATIVE is the only entry.
 */
package com.draviza.mediation.constants;

public enum AdNetworkName { CONSOLIADSNATIVE }
