package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * Whether data types or operators are read from the system catalog or are user-defined.
 */
public enum PostgresSystemOrUserFamily {
    SYSTEM,
    USER_DEFINED
}
