/*
 * Immutable record pairing an object's sharing mode with the application and version in which it
 * was created and modified.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application.object;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record OracleObjectApplicationProperties(
    OracleApplicationObjectSharing sharing,
    DbObjectName createdInApplication,
    String createdInVersion,
    DbObjectName modifiedInApplication,
    String modifiedInVersion
) {
}
