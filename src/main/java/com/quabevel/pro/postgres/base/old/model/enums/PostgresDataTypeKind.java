package com.quabevel.pro.postgres.base.old.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kind of a data type (pg_type typtype); the id names its category in the tree.
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeKind {
    BASE("BaseDataTypes", "Base"),
    COMPOSITE("CompositeDataTypes", "Composite"),
    DOMAIN("Domains", "Domain"),
    ENUM("EnumDataTypes", "Enum"),
    PSEUDO("PseudoDataTypes", "Pseudo"),
    RANGE("RangeDataTypes", "Range");

    private final String id;
    private final String description;
}
