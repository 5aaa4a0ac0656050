/*
 * Immutable value holding an entity name and its schema name, rendered as schema-qualified text.
 */
package com.quabevel.pro.postgres.base.old.model.info;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class EntityAndSchema {

    DbObjectName entity;
    DbObjectName schema;

    @Override
    public String toString() {
        return String.format("%s.%s", schema.getName(), entity.getName());
    }

    public String toString(DbObjectName currentSchema) {
        // Equal schemas drop the prefix: with schema s and entity t, passing s gives t, and any
        // other schema gives s.t.
        return schema.equals(currentSchema) ? entity.getName() : String.format("%s.%s", schema.getName(), entity.getName());
    }
}
