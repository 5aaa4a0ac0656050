/*
 * Two-valued enum with no fields or behavior; only the identity of each constant matters.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy;

public enum RenameStatus {
    STABLE_RENAME,
    UNSTABLE_RENAME;
}
