package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

/**
 * Quoted schema and type name, the key that fields and enum values of a data type are grouped by.
 */
public record SchemaAndName(String schema, String name) {
}
