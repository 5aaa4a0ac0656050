package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * Whether a data type is preferred in implicit casts (pg_type typispreferred).
 */
public enum PostgresDataTypePreferredOnCast {
    PREFERRED_ON_CAST,
    NOT_PREFERRED_ON_CAST
}
