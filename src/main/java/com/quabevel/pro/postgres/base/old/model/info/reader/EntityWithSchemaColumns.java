/*
 * Names the two result-set columns that hold an entity's unquoted name and its schema. These
 * correspond to the entityColumn and schemaColumn arguments of readEntityWithSchema.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import java.beans.ConstructorProperties;

public class EntityWithSchemaColumns
{
    private final String entityColumn;
    private final String schemaColumn;

    @ConstructorProperties({"entityColumn", "schemaColumn"})
    public EntityWithSchemaColumns(final String entityColumn, final String schemaColumn)
    {
        this.entityColumn = entityColumn;
        this.schemaColumn = schemaColumn;
    }

    public String getEntityColumn()
    {
        return entityColumn;
    }

    public String getSchemaColumn()
    {
        return schemaColumn;
    }
}
