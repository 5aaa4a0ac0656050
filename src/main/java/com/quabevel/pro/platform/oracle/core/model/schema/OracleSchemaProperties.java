/*
 * Read-only snapshot of an Oracle user account: status, lock and expiry times, tablespaces,
 * profile, authentication type and assorted flags. Components can be null when no value was
 * supplied. lastLogin is kept as text rather than a Timestamp.
 */
package com.quabevel.pro.platform.oracle.core.model.schema;

import java.sql.Timestamp;

public record OracleSchemaProperties(
        OracleAccountStatus status,
        Timestamp lockDate,
        Timestamp expiryDate,
        String defaultTablespace,
        String temporaryTablespace,
        String localTempTablespace,
        Timestamp created,
        String resourceProfile,
        String initialResourceConsumerGroup,

        String externalName,
        String passwordVersions,
        Boolean editionsEnabled,
        OracleUserAuthenticationType authenticationType,
        Boolean proxyOnlyConnect,
        Boolean common,
        String lastLogin,
        Boolean oracleMaintained,
        Boolean inherited,
        String defaultCollation,
        Boolean implicit,
        Boolean allShard,
        Boolean externalShard,
        Timestamp passwordChangeDate,
        Boolean mandatoryProfileViolation
) {
}
