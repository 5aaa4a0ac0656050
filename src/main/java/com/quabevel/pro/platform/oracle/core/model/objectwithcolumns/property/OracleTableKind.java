package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

/**
 * Whether a table is a regular (heap, index-organized, ...) table or an external one; each kind has its own tree category.
 */
public enum OracleTableKind {
    REGULAR, EXTERNAL
}
