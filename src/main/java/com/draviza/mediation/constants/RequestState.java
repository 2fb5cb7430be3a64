/*
 * States an ad request can be in: Requested, Completed, Failed.
 */
package com.draviza.mediation.constants;

public enum RequestState { Requested, Completed, Failed }
