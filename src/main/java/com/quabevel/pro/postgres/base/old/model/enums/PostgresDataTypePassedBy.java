package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * How values of a data type are passed (pg_type typbyval).
 */
public enum PostgresDataTypePassedBy {
    BY_VALUE,
    BY_REFERENCE
}
