package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

/**
 * Table kinds of DBC.TablesV.TableKind: T regular, O no primary index, Q queue, E error table.
 */
public enum TeradataTableKind {
    REGULAR,
    NO_PRIMARY_INDEX,
    QUEUE,
    ERROR
}
