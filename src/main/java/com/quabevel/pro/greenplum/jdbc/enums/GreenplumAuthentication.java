package com.quabevel.pro.greenplum.jdbc.enums;

/**
 * Enumerates types of supported authentication
 */
public enum GreenplumAuthentication {
    /**
     * STANDARD is the only constant, so every connection uses this authentication type.
     */
    STANDARD,
}
