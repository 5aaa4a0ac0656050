/*
 * The four sharing modes an object's application properties can record.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application.object;

public enum OracleApplicationObjectSharing {
    NONE,
    DATA_LINK,
    METADATA_LINK,
    EXTENDED_DATA_LINK
}
