package com.quabevel.pro.postgres.base.old.model.enums;

/**
 * Data type catalog capabilities that vary between servers.
 */
public enum PostgresDataTypeFeature {
    CATEGORIES,
    COLLATIONS,
    ENUMS,
    ENUM_SORT,
    JSON,
    MODIFIERS,
    PREFERRED,
    RANGES,
    SYSTEM_COMPOSITE_DATA_TYPE,
    UUID_REGCONFIG_REGDICTIONARY
}
