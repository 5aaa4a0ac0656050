package com.quabevel.pro.postgres.base.old.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kind of a data type (pg_type typtype); the id names its category in the tree.
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeKind {
    BASE("BaseDataTypes"),
    COMPOSITE("CompositeDataTypes"),
    DOMAIN("Domains"),
    ENUM("EnumDataTypes"),
    PSEUDO("PseudoDataTypes"),
    RANGE("RangeDataTypes");

    private final String id;
}
