/*
 * Holds user attributes; only defaultRole and defaultWarehouse are marked nullable, and disabled
 * is a primitive flag that cannot be null.
 */
package com.quabevel.pro.platform.iceberg.core.model.user;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.sql.Timestamp;

import javax.annotation.Nullable;

public record IcebergSnowflakeUserProperties(
    String email,
    String owner,
    @Nullable DbObjectName defaultRole,
    @Nullable DbObjectName defaultWarehouse,
    Timestamp createdOn,
    boolean disabled,
    Timestamp lockedUntilTime) {}
