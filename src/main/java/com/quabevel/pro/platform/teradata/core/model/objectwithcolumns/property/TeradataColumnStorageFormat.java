package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

/**
 * Storage format of a JSON or DATASET column.
 */
public enum TeradataColumnStorageFormat {
    TEXT,
    BSON,
    UBJSON,
    AVRO,
    CSV
}
