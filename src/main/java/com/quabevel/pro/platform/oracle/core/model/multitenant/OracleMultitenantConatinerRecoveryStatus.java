/*
 * Recovery states a multitenant container can report, plus an UNRECOGNIZED value.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

public enum OracleMultitenantConatinerRecoveryStatus {
    ENABLED,
    DISABLED,
    UNRECOGNIZED
}
