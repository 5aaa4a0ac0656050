/*
 * Lifecycle and load states a server component can be in, plus UNRECOGNIZED.
 */
package com.quabevel.pro.platform.oracle.core.model.server;

public enum OracleServerComponentStatus {
    INVALID,
    VALID,
    LOADING,
    LOADED,
    OPTION_OFF,
    UPGRADING,
    UPGRADED,
    DOWNGRADING,
    DOWNGRADED,
    REMOVING,
    REMOVED,
    UNRECOGNIZED
}
